/*
 * Sends an auto-print request for one order through OrderRpcService and returns its BaseResponse
 * unchanged. The constructor takes the order, user and print type; doRequest copies them, plus a
 * fixed bizType, into an OrderAutoPrintRequest.
 */
package com.lorrezo.android.app.order.rpc;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.OrderAutoPrintRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAutoPrintRpc extends RpcWorker<OrderRpcService, BaseResponse> {
    private String mocOrderId;
    private String userId;
    /**
     * The constructor does not take this value, so every request from this worker carries the same
     * bizType.
     */
    private String bizType = "order";
    private String printType;

    public OrderAutoPrintRpc(String mocOrderId, String userId, String printType) {
        setRequestHost(ContextUtil.getContext());
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.printType = printType;
    }


    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public BaseResponse doRequest(OrderRpcService orderRpcService) {
        OrderAutoPrintRequest orderPrintRequest = new OrderAutoPrintRequest();
        orderPrintRequest.setMocOrderId(mocOrderId);
        orderPrintRequest.setUserId(userId);
        orderPrintRequest.setBizType(bizType);
        orderPrintRequest.setPrintType(printType);
        // Unlike the JSON-wrapped calls, the typed request object is handed directly to
        // orderAutoPrint.
        return orderRpcService.orderAutoPrint(orderPrintRequest);
    }
}
