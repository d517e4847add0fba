/*
 * Sends a refund-approval request carrying the order, user, password and refund-application IDs
 * through OrderRpcService. The constructor stores the four values; doRequest copies them into an
 * OrderAgreeRefundRequest and returns the service's response directly, with no JSON wrapping or
 * parsing.
 */
package com.lorrezo.android.app.order.rpc;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.OrderAgreeRefundRequest;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefundResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAgreeRefundRpc extends RpcWorker<OrderRpcService, OrderRefundResponse> {
    private String mocOrderId;

    private String userId;

    private String password;

    private String applyRefundId;

    /**
     * Values are stored as given, with no null or empty checks, and are only read in doRequest.
     */
    public OrderAgreeRefundRpc(String mocOrderId, String userId, String password, String applyRefundId) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.password = password;
        this.applyRefundId = applyRefundId;
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderRefundResponse doRequest(OrderRpcService orderRpcService) {
        OrderAgreeRefundRequest orderAgreeRefundRequest = new OrderAgreeRefundRequest();
        orderAgreeRefundRequest.setMocOrderId(mocOrderId);
        orderAgreeRefundRequest.setUserId(userId);
        orderAgreeRefundRequest.setPassword(password);
        orderAgreeRefundRequest.setApplyRefundId(applyRefundId);
        // The service result is returned unchanged, so a null from orderAgreeRefund reaches the
        // caller as null.
        return orderRpcService.orderAgreeRefund(orderAgreeRefundRequest);
    }
}
