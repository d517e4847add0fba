/*
 * Serializable base for order RPC replies, holding a success flag, an error code and message, and
 * a string map of extra fields. OrderPrintResponse and OrderQueryReasonResponse extend it.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderBaseResponse implements Serializable {

    private boolean success;

    private String errorCode;

    private String errorMessage;

    /**
     * Starts as an empty HashMap, so a freshly built object returns a non-null map. setExtInfo
     * replaces it with whatever is passed, null included.
     */
    private Map<String, String> extInfo = new HashMap<String, String>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
