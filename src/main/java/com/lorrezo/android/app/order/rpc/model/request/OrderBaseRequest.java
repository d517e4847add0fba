/*
 * Serializable base for the order-action payloads here. It holds the order id and user id that
 * every subclass shares, and the Rpc classes fill both through these setters before serializing.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderBaseRequest implements Serializable {
    private String mocOrderId;
    private String userId;

    public String getMocOrderId() {
        return mocOrderId;
    }

    public void setMocOrderId(String mocOrderId) {
        this.mocOrderId = mocOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
