/*
 * Serializable holder for a string-typed RPC reply: a status flag, result codes and messages, and
 * the payload kept as raw text in data. Success is judged from status alone, and the other fields
 * are carried values with no checks.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class BaseResponse<T> implements Serializable {
    private String status;
    
    private String spiResultCode;
    
    private String resultCode;
    
    private String resultMsg;
    
    private String detailMsg;
    
    /**
     * Payload is kept as unparsed text, not as an object of type T.
     */
    private String data;

    /**
     * True only when status is exactly the string "1". A null status, "01" or "true" all give
     * false, because TextUtils.equals compares the text and treats null as equal only to null.
     */
    public boolean isSuccess() {
        return TextUtils.equals("1", status);
    }
    
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSpiResultCode() {
        return spiResultCode;
    }

    public void setSpiResultCode(String spiResultCode) {
        this.spiResultCode = spiResultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
