/*
 * Queries a page of orders through OrderRpcService and returns the service's OrderListResponse as
 * is. The constructor takes the app key, sub-tab key, last order date and a shop, keeps only the
 * shop's entity ID, and sets the request host. doRequest then copies these four values into an
 * OrderListRequest.
 */
package com.lorrezo.android.app.order.rpc;

import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.OrderListRequest;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")

public class OrderListRpc extends RpcWorker<OrderRpcService, OrderListResponse> {
    private String appKey;
    private String subTabKey;
    /**
     * This is read from the shop once, in the constructor, so later changes to the shop do not
     * affect a worker that has already been built.
     */
    private String shopId;
    private String lastOrderDate;

    public OrderListRpc(String appKey, String subTabKey, String lastOrderDate, ShopVO shop) {
        this.appKey = appKey;
        this.subTabKey = subTabKey;
        this.lastOrderDate = lastOrderDate;
        // When shop is null, shopId stays null and the request is sent without a shop ID.
        if (shop != null) {
            this.shopId = shop.getEntityId();
        }
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderListResponse doRequest(OrderRpcService orderRpcService) {
        OrderListRequest orderListRequest=new OrderListRequest();
        orderListRequest.appKey=appKey;
        orderListRequest.subTabKey=subTabKey;
        orderListRequest.shopId=shopId;
        orderListRequest.lastOrderDate = lastOrderDate;
        // The service result is returned unchanged, including null.
        return orderRpcService.queryOrderList(orderListRequest);
    }
}
