/*
 * Payload that carries a reasonType alongside the inherited order and user ids. The constants
 * below supply its known values.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderQueryReasonRequest extends OrderBaseRequest {
    public static final String REJECT_REFUND_TYPE = "REJECT_REFUND";
    /**
     * The refuse constant's value is REJECT, not REFUSE. Because reasonType is a plain string, any
     * value is accepted, not only these three.
     */
    public static final String REFUSE_TYPE = "REJECT";
    public static final String REFUND_TYPE = "REFUND";
    private String reasonType;

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
}
