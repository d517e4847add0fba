/*
 * Sends an order-receipt call through OrderRpcService and parses the returned data string into an
 * OrderBaseResponse. The constructors store the order, user and optional table number and set the
 * request host. When doRequest runs, it puts those three values into one OrderAcceptRequest,
 * serializes it as a one-element JSON array inside a BaseRequest, and calls orderAccept.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAcceptRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAcceptRpc extends RpcWorker<OrderRpcService, OrderBaseResponse> {
    private String mocOrderId;
    private String userId;
    /**
     * Stays null when the two-argument constructor is used, and then reaches setTableNo as null.
     */
    private String tableNo;

    public OrderAcceptRpc(String mocOrderId, String userId) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        setRequestHost(ContextUtil.getContext());
    }

    public OrderAcceptRpc(String mocOrderId, String userId, String tableNo) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.tableNo = tableNo;
        setRequestHost(ContextUtil.getContext());
    }

    /**
     * Returns the service type that doRequest receives as its argument.
     */
    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderBaseResponse doRequest(OrderRpcService orderRpcService) {
        OrderAcceptRequest orderAcceptRequest = new OrderAcceptRequest();
        orderAcceptRequest.setMocOrderId(mocOrderId);
        orderAcceptRequest.setUserId(userId);
        orderAcceptRequest.setTableNo(tableNo);
        // Wrapping the request in a one-element list makes requestData a JSON array with one
        // object.
        List<OrderAcceptRequest> list = new ArrayList<>();
        list.add(orderAcceptRequest);
        BaseRequest request = new BaseRequest();
        request.bizType = "kbcateringorderprod.CateringOrderForMerchantFacade.receipt";
        request.requestData = JSON.toJSONString(list);
        request.host = "";

        OrderBaseResponse acceptResponse = null;
        try {
            BaseResponse baseResponse = orderRpcService.orderAccept(request);
            // A null response or null or empty data leaves the result null instead of throwing;
            // errors from orderAccept or from parsing still reach the caller.
            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getData())) {
                acceptResponse = JSONObject.parseObject(baseResponse.getData(), OrderBaseResponse.class);
            }
        } catch (Exception e) {
            throw e;
        }
        return acceptResponse;
    }
}
