/*
 * Serializable result of an order-accept call, carrying a success flag plus an error code and
 * message.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderAcceptNewResponse implements Serializable {

    private boolean success;

    private String errorCode;

    private String errorMsg;
    
    public boolean isSuccess() {
        return success;
    }
    
    /**
     * Returns the same flag as isSuccess, under a second accessor name.
     */
    public boolean getStatus() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Getter and setter names differ: getResultCode reads errorCode, and getResultDesc reads
     * errorMsg.
     */
    public String getResultCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getResultDesc() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
