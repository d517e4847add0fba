/*
 * Fetches the list of reasons of one type from OrderRpcService and parses the returned data into
 * an OrderQueryReasonResponse. The constructor stores only the reason type and sets the request
 * host. doRequest puts the type into an OrderQueryReasonRequest, serializes it as a one-element
 * JSON array in a BaseRequest, and calls orderQueryReason.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderQueryReasonRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderQueryReasonResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderQueryReasonRpc extends RpcWorker<OrderRpcService, OrderQueryReasonResponse> {
    /**
     * This is the only input to the query; no order, user or shop ID is sent.
     */
    private String reasonType;

    public OrderQueryReasonRpc(String reasonType) {
        this.reasonType = reasonType;
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderQueryReasonResponse doRequest(OrderRpcService orderRpcService) {
        OrderQueryReasonRequest orderQueryReasonRequest = new OrderQueryReasonRequest();
        orderQueryReasonRequest.setReasonType(reasonType);
        // Wrapping the single request in a list makes requestData a JSON array with one object.
        List<OrderQueryReasonRequest> list = new ArrayList<>();
        list.add(orderQueryReasonRequest);
        BaseRequest request = new BaseRequest();
        request.bizType = "kbcateringorderprod.CateringOrderQueryForMerchantFacade.queryManageReason";
        request.requestData = JSON.toJSONString(list);
        request.host = "";
        OrderQueryReasonResponse orderQueryReasonResponse = null;
        try {
            BaseResponse response = orderRpcService.orderQueryReason(request);
            // When the response is null or its data is null or empty, the method returns null
            // rather than an empty result; exceptions from the call or from parsing go to the
            // caller.
            if (response != null && !TextUtils.isEmpty(response.getData())) {
                orderQueryReasonResponse = JSONObject.parseObject(response.getData(), OrderQueryReasonResponse.class);
            }
        } catch (Exception e) {
            throw e;
        }
        return orderQueryReasonResponse;
    }
}
