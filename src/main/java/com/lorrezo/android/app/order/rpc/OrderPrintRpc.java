/*
 * Asks OrderRpcService for the print information of one order and parses the returned data into an
 * OrderPrintResponse. The constructors store the order, user and optional print type and set the
 * request host. doRequest builds one OrderPrintRequest, adds the print type only when it is
 * non-empty, serializes it as a one-element JSON array in a BaseRequest, and calls orderPrint.
 */
package com.lorrezo.android.app.order.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderPrintRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.ContextUtil;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderPrintRpc extends RpcWorker<OrderRpcService, OrderPrintResponse> {
    private String mocOrderId;
    private String userId;

    /**
     * Only the three-argument constructor sets this; with the two-argument one it stays null.
     */
    private String printType;

    public OrderPrintRpc(String mocOrderId, String userId) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        setRequestHost(ContextUtil.getContext());
    }

    public OrderPrintRpc(String mocOrderId, String userId, String printType) {
        this.mocOrderId = mocOrderId;
        this.userId = userId;
        this.printType = printType;
        setRequestHost(ContextUtil.getContext());
    }

    public Class<OrderRpcService> getGwManager() {
        return OrderRpcService.class;
    }

    @Override
    public OrderPrintResponse doRequest(OrderRpcService orderRpcService) {
        OrderPrintRequest orderPrintRequest = new OrderPrintRequest();
        orderPrintRequest.setMocOrderId(mocOrderId);
        orderPrintRequest.setUserId(userId);
        // Null and empty print types are both skipped, so the request keeps whatever print type it
        // starts with; for example, "" and null give the same request.
        if (!TextUtils.isEmpty(printType)) {
            orderPrintRequest.setPrintType(printType);
        }
        // The request goes in a one-element list, so requestData is a JSON array with one object.
        List<OrderPrintRequest> list = new ArrayList<>();
        list.add(orderPrintRequest);
        BaseRequest request = new BaseRequest();
        request.bizType = "kbcateringorderprod.CateringOrderQueryForMerchantFacade.queryOrderPrintInfo";
        request.requestData = JSON.toJSONString(list);
        request.host = "";
        OrderPrintResponse printResponse = null;
        try {
            BaseResponse response = orderRpcService.orderPrint(request);
            // If the response is null or its data is null or empty, null is returned; exceptions
            // from orderPrint or from parsing reach the caller.
            if (response != null && !TextUtils.isEmpty(response.getData())) {
                printResponse = JSONObject.parseObject(response.getData(), OrderPrintResponse.class);
            }
        } catch (Exception e) {
            throw e;
        }
        return printResponse;
    }


}
