/*
 * Payload for refusing an order. OrderRefuseNewRpc fills its reason along with the inherited order
 * and user ids and sends it as a one-element JSON array.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRefuseRequest extends OrderBaseRequest {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
