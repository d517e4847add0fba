/*
 * Sends a merchant's rejection of a refund application as one RPC. The constructor stores the
 * order id, user id, reason and refund application id, and sets the request host from the app
 * context. doRequest copies them into an OrderRejectRefundRequest, wraps it in a one-element list
 * serialized as a JSON array string, and calls orderRejectRefund with the refund-rejection
 * bizType. The data string of the reply is parsed into an OrderBaseResponse.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderRejectRefundRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 *              拒绝退款
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRejectRefundRpc extends RpcWorker<OrderRpcService, OrderBaseResponse> {
    private String mocOrderId;
    private String userId;
    private String reason;
    private String applyRefundId;

    public OrderRejectRefundRpc(String mocOrderId, String userId, String reason, String applyRefundId) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.reason = reason;
        this.applyRefundId = applyRefundId;
        super.setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderBaseResponse doRequest(OrderRpcService orderRpcService) {
        OrderRejectRefundRequest request = new OrderRejectRefundRequest();
        request.setMocOrderId(mocOrderId);
        request.setUserId(userId);
        request.setReason(reason);
        // applyRefundId is the only field beyond those of the refuse payload. The request's
        // password is never set here, so it stays null.
        request.setApplyRefundId(applyRefundId);

        List<OrderRejectRefundRequest> requestList = new ArrayList<OrderRejectRefundRequest>();
        requestList.add(request);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.bizType = "kbcateringorderprod.CateringOrderForMerchantFacade.merchantRejectRefund";
        baseRequest.requestData = JSON.toJSONString(requestList);
        baseRequest.host = "";
        OrderBaseResponse response = null;
        try {
            BaseResponse baseResponse = orderRpcService.orderRejectRefund(baseRequest);
            // The result is null when the reply or its data string is null or empty. Otherwise the
            // JSON is parsed, and a malformed string throws out of doRequest.
            response = null == baseResponse || TextUtils.isEmpty(baseResponse.getData()) ? null
                : JSONObject.parseObject(baseResponse.getData(), OrderBaseResponse.class);

        } catch (Exception e) {
            throw e;
        }
        return response;
    }
}
