/*
 * Sends a merchant's refusal of an incoming order as one RPC. The constructor stores the order id,
 * user id and reason, and sets the request host from the app context. doRequest copies those
 * values into an OrderRefuseRequest and wraps it in a one-element list. It serializes the list to
 * a JSON array string, tags it with the reject operation's bizType and calls orderRefuseNew. The
 * data string of the reply is parsed into an OrderRefuseNewResponse.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderRefuseRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefuseNewResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 *              接单-拒绝接单
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRefuseNewRpc extends RpcWorker<OrderRpcService, OrderRefuseNewResponse> {
    private String mocOrderId;
    private String userId;
    private String reason;

    public OrderRefuseNewRpc(String mocOrderId, String userId, String reason) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.reason = reason;
        super.setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderRefuseNewResponse doRequest(OrderRpcService orderRpcService) {
        OrderRefuseRequest request = new OrderRefuseRequest();
        request.setMocOrderId(mocOrderId);
        request.setUserId(userId);
        request.setReason(reason);

        List<OrderRefuseRequest> requestList = new ArrayList<OrderRefuseRequest>();
        requestList.add(request);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.bizType = "kborderaccept.orderAcceptFacade.reject";
        baseRequest.requestData = JSON.toJSONString(requestList);
        baseRequest.host = "";
        OrderRefuseNewResponse response = null;
        try {
            BaseResponse baseResponse = orderRpcService.orderRefuseNew(baseRequest);
            // The result is null when there is no reply or its data string is null or empty, so
            // callers must handle a null result. Otherwise the data JSON is parsed, and a parse
            // error propagates out of doRequest as an exception.
            response = null == baseResponse || TextUtils.isEmpty(baseResponse.getData()) ? null
                : JSONObject.parseObject(baseResponse.getData(), OrderRefuseNewResponse.class);

        } catch (Exception e) {
            throw e;
        }
        return response;
    }

}
