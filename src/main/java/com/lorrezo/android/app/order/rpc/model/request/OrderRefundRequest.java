/*
 * Payload for refunding an order. It adds a refund reason and a password to the inherited order
 * and user ids; here the reason field is named refundReason, unlike the reason field of the refuse
 * and reject payloads.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRefundRequest extends OrderBaseRequest {
    private String refundReason;

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
