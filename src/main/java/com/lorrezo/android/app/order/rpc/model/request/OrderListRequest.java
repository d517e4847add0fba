/*
 * Query payload for fetching a page of orders. Unlike the order-action payloads, it does not
 * extend OrderBaseRequest, and it exposes its fields directly instead of through accessors.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderListRequest implements Serializable {
    /**
     * 商户id
     */
    public String shopId;

    /**
     * 分页的时间点
     */
    public String lastOrderDate;

    /**
     * 身份key
     */
    public String appKey;

    /**
     * 子tab的key
     */
    public String subTabKey;
}
