/*
 * Declares the order gateway calls. Most take a generic BaseRequest and return a BaseResponse
 * whose data carries the business result. Listing, agreeing to a refund, refunding and auto print
 * use dedicated request types, and the listing and two refund calls also use dedicated responses.
 */
package com.lorrezo.android.app.order.rpc.service;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAgreeRefundRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAutoPrintRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderListRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderRefundRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefundResponse;

/**
 * 订单网关接口：BaseRequest 形式的调用，data 为业务结果的 json 串
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public interface OrderRpcService {

    /**
     * Listing has its own request and response types instead of the generic pair.
     */
    OrderListResponse queryOrderList(OrderListRequest request);

    BaseResponse orderAccept(BaseRequest request);

    BaseResponse orderAcceptNew(BaseRequest request);

    BaseResponse orderRefuse(BaseRequest request);

    BaseResponse orderRefuseNew(BaseRequest request);

    BaseResponse orderCooking(BaseRequest request);

    BaseResponse orderDeliver(BaseRequest request);

    BaseResponse orderPrepare(BaseRequest request);

    BaseResponse orderChangeTable(BaseRequest request);

    /**
     * Unlike the raw BaseResponse returns, the two print calls type their data as String, so
     * callers get it without a cast.
     */
    BaseResponse<String> orderPrint(BaseRequest request);

    BaseResponse orderQueryReason(BaseRequest request);

    BaseResponse orderRejectRefund(BaseRequest request);

    OrderRefundResponse orderAgreeRefund(OrderAgreeRefundRequest request);

    OrderRefundResponse orderRefund(OrderRefundRequest request);

    BaseResponse<String> orderAutoPrint(OrderAutoPrintRequest request);
}
