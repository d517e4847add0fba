/*
 * Payload for agreeing to a refund. It carries a password and the refund application id on top of
 * the inherited order and user ids, and its setters store values as given, with no checks.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAgreeRefundRequest extends OrderBaseRequest {
    private String password;
    private String applyRefundId;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getApplyRefundId() {
        return applyRefundId;
    }

    public void setApplyRefundId(String applyRefundId) {
        this.applyRefundId = applyRefundId;
    }
}
