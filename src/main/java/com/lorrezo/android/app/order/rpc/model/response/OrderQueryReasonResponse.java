/*
 * Result of an order-reason query: the inherited success and error fields plus reasonRes, a
 * string-to-string map that stays null until set and is kept apart from the inherited extInfo.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderQueryReasonResponse extends OrderBaseResponse {

    private Map<String, String> reasonRes;

    public Map<String, String> getReasonRes() {
        return reasonRes;
    }

    public void setReasonRes(Map<String, String> reasonRes) {
        this.reasonRes = reasonRes;
    }
}
