/*
 * Sends a refund request for one order, with the user, reason and password, through
 * OrderRpcService. The constructor stores the four values and sets the request host. doRequest
 * copies them into an OrderRefundRequest and returns the OrderRefundResponse directly, with no
 * JSON wrapping.
 */
package com.lorrezo.android.app.order.rpc;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.OrderRefundRequest;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefundResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRefundRpc extends RpcWorker<OrderRpcService, OrderRefundResponse> {
    private String mocOrderId;

    private String userId;

    /**
     * Stored as given, with no check for null or empty text, and passed to setRefundReason
     * unchanged.
     */
    private String refundReason;

    private String password;

    public OrderRefundRpc(String mocOrderId, String userId, String refundReason, String password) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.refundReason = refundReason;
        this.password = password;
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderRefundResponse doRequest(OrderRpcService orderRpcService) {
        OrderRefundRequest orderRefundRequest = new OrderRefundRequest();
        orderRefundRequest.setMocOrderId(mocOrderId);
        orderRefundRequest.setUserId(userId);
        orderRefundRequest.setRefundReason(refundReason);
        orderRefundRequest.setPassword(password);
        // The service result is returned unchanged, so a null from orderRefund reaches the caller
        // as null.
        return orderRpcService.orderRefund(orderRefundRequest);
    }
}
