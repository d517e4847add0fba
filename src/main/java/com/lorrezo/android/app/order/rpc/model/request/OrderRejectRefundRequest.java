/*
 * Payload for rejecting a refund application. It adds a reason, a password and the application id
 * to the inherited ids. OrderRejectRefundRpc sets every field except password, so password stays
 * null in the requests it builds.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRejectRefundRequest extends OrderBaseRequest {
    private String reason;
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    private String applyRefundId;
    public String getApplyRefundId() {
        return applyRefundId;
    }

    public void setApplyRefundId(String applyRefundId) {
        this.applyRefundId = applyRefundId;
    }
}
