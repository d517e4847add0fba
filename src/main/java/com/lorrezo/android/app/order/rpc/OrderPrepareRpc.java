/*
 * Sends a prepare status call for one order through OrderRpcService and parses the returned data
 * into an OrderBaseResponse. The constructor stores the order and user IDs and sets the request
 * host. doRequest puts them into an OrderBaseRequest, serializes it as a one-element JSON array in
 * a BaseRequest, and calls orderPrepare.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderBaseRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderPrepareRpc extends RpcWorker<OrderRpcService, OrderBaseResponse> {
    private String mocOrderId;
    private String userId;

    public OrderPrepareRpc(String mocOrderId, String userId) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderBaseResponse doRequest(OrderRpcService orderRpcService) {
        // Only the order and user IDs go into the request; nothing else is set.
        OrderBaseRequest baseRequest = new OrderBaseRequest();
        baseRequest.setMocOrderId(mocOrderId);
        baseRequest.setUserId(userId);
        // The single request is sent inside a one-element list, so requestData is a JSON array
        // with one object.
        List<OrderBaseRequest> list = new ArrayList<>();
        list.add(baseRequest);
        BaseRequest request = new BaseRequest();
        request.bizType = "kbcateringorderprod.CateringOrderForMerchantFacade.prepare";
        request.requestData = JSON.toJSONString(list);
        request.host = "";

        OrderBaseResponse response = null;
        try {
            BaseResponse baseResponse = orderRpcService.orderPrepare(request);
            // A null response or null or empty data gives a null result; exceptions from
            // orderPrepare or from parsing are passed to the caller.
            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getData())) {
                response = JSONObject.parseObject(baseResponse.getData(), OrderBaseResponse.class);
            }
        } catch (Exception e) {
            throw e;
        }
        return response;
    }
}
