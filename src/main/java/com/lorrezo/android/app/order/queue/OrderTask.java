/*
 * Accepts an order automatically and gets it printed. run asks the server to accept the order and
 * prefers server-side auto printing. Otherwise it records the order locally, fetches ticket data
 * and prints it on the local printer, announcing that outcome with a voice prompt and a
 * notification. orderReceive, ticketInfo and autoPrintOrder return null on any failure, and
 * callers treat null as failure. Subclasses reuse recordOrder, refreshData, ticketInfo and the
 * outcome reporters from their own run.
 */
package com.lorrezo.android.app.order.queue;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.common.tts.voice.VoiceBizConfigTable;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.RpcService;
import com.lorrezo.android.app.order.data.DataRepository;
import com.lorrezo.android.app.order.manager.ConfigManager;
import com.lorrezo.android.app.order.manager.DeviceManager;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.manager.PushManager;
import com.lorrezo.android.app.order.manager.VoiceManager;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.OrderEvent;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAutoPrintRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderBaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderPrintRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.MonitorUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderTask implements Runnable {

    protected static final String TAG = "OrderTask";
    protected String mShopId;
    protected String mOrderId;
    protected String mUserId;
    /**
     * Returned by getDelayTime; nothing in this class waits on it.
     */
    protected long mRandomReceiveTime;
    /**
     * Only forwarded to the receipt monitoring calls.
     */
    protected boolean mPreOrder;

    public OrderTask(String orderId, String uid) {
        mOrderId = orderId;
        mUserId = uid;
    }

    /**
     * Full constructor. The two-argument one leaves the shop id null, which makes autoPrintOrder
     * return null.
     */
    public OrderTask(String shopId, String orderId, String uid, long randomReceiveTime, boolean preOrder) {
        mShopId = shopId;
        mOrderId = orderId;
        mUserId = uid;
        mRandomReceiveTime = randomReceiveTime;
        mPreOrder = preOrder;
    }

    public long getDelayTime() {
        return mRandomReceiveTime;
    }

    @Override
    public void run() {
        // Both ids are required; when either is null or empty the task does nothing.
        if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mUserId)) {
            try {
                OrderBaseResponse orderReceiveResponse = orderReceive();
                if (orderReceiveResponse != null && orderReceiveResponse.isSuccess()) {
                    MonitorUtils.receipt(mPreOrder, "auto", true, "success", "");
                    // An accepted response can still carry an error code or message, since
                    // orderReceive does not clear its success flag for them. In that case server
                    // auto printing is tried, and the task ends whatever the result. If local
                    // printing is off or not automatic, the order is only queued for later
                    // printing. Example: auto on, auto-print config off and printing enabled
                    // matches neither branch and falls through to the steps below.
                    if (!TextUtils.isEmpty(orderReceiveResponse.getErrorCode()) || !TextUtils.isEmpty(orderReceiveResponse.getErrorMessage())) {
                        if (PrintManager.getInstance().isAuto() && ConfigManager.getInstance().isOrderAutoPrintEnable()) {
                            MonitorUtils.autoPrint("receipt", "request", true, "success");
                            BaseResponse autoPrint = autoPrintOrder();
                            if (autoPrint != null && autoPrint.isSuccess()) {
                                MonitorUtils.autoPrint("receipt", "response", true, "success");
                            } else {
                                MonitorUtils.autoPrint("receipt", "response", true, "fail");
                            }
                            return;
                        } else if (!PrintManager.getInstance().isEnable() || !PrintManager.getInstance().isAuto()) {
                            PrintManager.getInstance().insertPrintData(mOrderId);
                            return;
                        }
                    }
                    // Server-side auto printing is preferred. The task ends here only when it
                    // succeeds; otherwise it falls back to local printing below.
                    if (PrintManager.getInstance().isAuto() && ConfigManager.getInstance().isOrderAutoPrintEnable()) {
                        BaseResponse autoPrint = autoPrintOrder();
                        if (autoPrint != null && autoPrint.isSuccess()) {
                            return;
                        }
                    }
                    // The order is recorded and the refresh event posted before printing, so both
                    // happen even if printing fails.
                    recordOrder();
                    refreshData();
                    // An empty print type leaves the request's print type unset.
                    OrderPrintResponse orderPrintResponse = ticketInfo("");
                    if (orderPrintResponse != null && orderPrintResponse.isSuccess()) {
                        // Any take style other than NO_BOOK and TABLE_BOOK gets the first header
                        // label; those two styles get the second.
                        if (!TextUtils.equals(orderPrintResponse.getTakeStyle(), "NO_BOOK")
                                && !TextUtils.equals(orderPrintResponse.getTakeStyle(), "TABLE_BOOK")) {
                            orderPrintResponse.setHeader("点菜单");
                        } else {
                            orderPrintResponse.setHeader("预订单");
                        }
                        JSONObject ticketInfo = PrintManager.getInstance().getTicketInfo(orderPrintResponse);
                        // A ticket that cannot be built counts as a print failure: the failure is
                        // announced, but the order is not queued for reprint.
                        if (ticketInfo == null) {
                            orderPrintFail(orderPrintResponse.getPrintType());
                        } else {
                            // When printing is off or manual, the failure is announced and the
                            // order is queued for printing later.
                            if (PrintManager.getInstance().isEnable() && PrintManager.getInstance().isAuto()) {
                                printOrder(ticketInfo, orderPrintResponse.getPrintType());
                            } else {
                                orderPrintFail(orderPrintResponse.getPrintType());
                                PrintManager.getInstance().insertPrintData(mOrderId);
                            }
                        }
                    } else {
                        orderPrintFail("");
                    }
                } else {
                    // A failed or missing receipt response is only recorded in monitoring; no
                    // notification is shown.
                    MonitorUtils.receipt(mPreOrder, "auto", true, "fail", "");
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
    }

    /**
     * Stores the order number and shop id under today's date in the local repository.
     */
    protected void recordOrder() {
        OrderData autoOrder = new OrderData();
        autoOrder.setOrderNo(mOrderId);
        autoOrder.setShopId(mShopId);
        autoOrder.setDate(DateUtils.getTodayDate());
        DataRepository.getInstance().insertAutoOrder(autoOrder);
    }

    /**
     * Posts an event so that listeners of the WAIT_ORDER key can reload; the event carries no
     * order data.
     */
    protected void refreshData() {
        OrderEvent orderMessageUpdate = new OrderEvent();
        orderMessageUpdate.setAppKey("WAIT_ORDER");
        orderMessageUpdate.setType("order_auto");
        EventBusManager.getInstance().post(orderMessageUpdate);
    }

    /**
     * Calls the receipt RPC with a JSON array holding one request. Returns null when the RPC
     * service is unavailable, the call throws or the response has no data. Otherwise it parses the
     * data as is, leaving success untouched even when error fields are set.
     */
    public OrderBaseResponse orderReceive() {
        LoggerFactory.getTraceLogger().info(TAG, "orderReceive");
        OrderBaseRequest orderBaseRequest = new OrderBaseRequest();
        orderBaseRequest.setMocOrderId(mOrderId);
        orderBaseRequest.setUserId(mUserId);
        List<OrderBaseRequest> requests = new ArrayList<>();
        requests.add(orderBaseRequest);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.bizType = "kbcateringorderprod.CateringOrderForMerchantFacade.receipt";
        baseRequest.requestData = JSON.toJSONString(requests);
        baseRequest.host = "";
        try {
            OrderRpcService rpcService = getRpcService(OrderRpcService.class);
            if (rpcService == null) {
                return null;
            }
            BaseResponse baseResponse = rpcService.orderAccept(baseRequest);
            if (baseResponse == null || TextUtils.isEmpty(baseResponse.getData())) {
                return null;
            }
            LoggerFactory.getTraceLogger().info(TAG, "orderReceive onSuccess");
            return JSONObject.parseObject(baseResponse.getData(), OrderBaseResponse.class);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return null;
        }
    }

    /**
     * Fetches the order's print data through the print-info RPC. Unlike orderReceive, it clears
     * the success flag when the parsed response has an error code or message, so callers checking
     * isSuccess treat such a response as failed.
     */
    public OrderPrintResponse ticketInfo(String printType) {
        LoggerFactory.getTraceLogger().info(TAG, "ticketInfo");
        OrderPrintRequest orderPrintRequest = new OrderPrintRequest();
        orderPrintRequest.setMocOrderId(mOrderId);
        orderPrintRequest.setUserId(mUserId);
        if (!TextUtils.isEmpty(printType)) {
            orderPrintRequest.setPrintType(printType);
        }
        List<OrderPrintRequest> requests = new ArrayList<>();
        requests.add(orderPrintRequest);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.bizType = "kbcateringorderprod.CateringOrderQueryForMerchantFacade.queryOrderPrintInfo";
        baseRequest.requestData = JSON.toJSONString(requests);
        baseRequest.host = "";
        try {
            OrderRpcService rpcService = getRpcService(OrderRpcService.class);
            if (rpcService == null) {
                return null;
            }
            BaseResponse<String> baseResponse = rpcService.orderPrint(baseRequest);
            if (baseResponse == null || TextUtils.isEmpty(baseResponse.getData())) {
                return null;
            }
            LoggerFactory.getTraceLogger().info(TAG, "ticketInfo onSuccess");
            OrderPrintResponse orderPrintResponse = JSONObject.parseObject(baseResponse.getData(), OrderPrintResponse.class);
            if (orderPrintResponse == null) {
                return null;
            } else {
                if (!TextUtils.isEmpty(orderPrintResponse.getErrorCode()) || !TextUtils.isEmpty(orderPrintResponse.getErrorMessage())) {
                    orderPrintResponse.setSuccess(false);
                }
            }
            return orderPrintResponse;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return null;
        }
    }

    /**
     * Asks the server to print the order's receipt for this device. Returns null when the RPC
     * service is missing, when mShopId is null or shorter than two characters, or when anything
     * throws; otherwise returns the server's response.
     */
    protected BaseResponse autoPrintOrder() {
        OrderAutoPrintRequest orderAutoPrintRequest = new OrderAutoPrintRequest();
        orderAutoPrintRequest.setMocOrderId(mOrderId);
        orderAutoPrintRequest.setUserId(mUserId);
        orderAutoPrintRequest.setShopId(mShopId);
        orderAutoPrintRequest.setDeviceId(DeviceManager.getInstance().getDeviceId());
        orderAutoPrintRequest.setBizType("order");
        orderAutoPrintRequest.setPrintType("RECEIPT");
        try {
            OrderRpcService rpcService = getRpcService(OrderRpcService.class);
            if (rpcService == null) {
                return null;
            }
            if (TextUtils.isEmpty(mShopId) || mShopId.length() < 2) {
                return null;
            }
            // Sets the x-mgs-ldc-uid header, built from a slice of the order id, on the proxy's
            // invoke context before the call. If the service is not a proxy,
            // Proxy.getInvocationHandler throws, and the method returns null.
            setRpcHeader("x-mgs-ldc-uid", StringUtils.substring(mOrderId, -12, -10), rpcService);
            return rpcService.orderAutoPrint(orderAutoPrintRequest);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return null;
        }
    }

    /**
     * Prints on the local printer through a callback. Success announces the order; failure queues
     * the order for reprint and announces the failure. The print type is final so that the
     * listener can use it.
     */
    protected void printOrder(JSONObject ticketInfo, final String printType) {
        PrintManager.getInstance().printOrder(ticketInfo, new PrintManager.IPrintListener() {
            @Override
            public void onSuccess() {
                LoggerFactory.getTraceLogger().info(TAG, "printOrder onSuccess");
                orderPrintSuccess(printType);
            }

            @Override
            public void onFail() {
                LoggerFactory.getTraceLogger().info(TAG, "printOrder onFatal");
                PrintManager.getInstance().insertPrintData(mOrderId);
                orderPrintFail(printType);
            }
        });
    }

    /**
     * Records a successful print in monitoring, plays the success voice prompt and shows the
     * auto-accept notification for the shop.
     */
    protected void orderPrintSuccess(String printType) {
        MonitorUtils.print(printType, true, "success");
        VoiceManager.getInstance().playVoice(VoiceBizConfigTable.NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_SUCCESS_VOICE.getBizType());
        PushManager.getInstance().showNotification(mShopId, "WAIT_MEAL", mOrderId, "自动接单提醒", "口碑已经自动为你接了一笔新订单");
    }

    /**
     * Works like orderPrintSuccess but uses the failure monitoring, voice prompt and notification.
     * It does not queue the order itself, so callers that want a reprint call insertPrintData.
     */
    protected void orderPrintFail(String printType) {
        MonitorUtils.print(printType, true, "fail");
        VoiceManager.getInstance().playVoice(VoiceBizConfigTable.NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_FAIL_VOICE.getBizType());
        PushManager.getInstance().showNotification(mShopId, "WAIT_MEAL", mOrderId, "自动接单提醒", "有一笔口碑点餐订单已为你接单成功；打印失败，请检查打印机设置");
    }

    /**
     * Looks up the framework RpcService and returns its proxy for the given interface, or null
     * when the service is not registered.
     */
    protected <T> T getRpcService(Class<T> rpcClass) {
        RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        if (rpcService == null) {
            return null;
        }
        return rpcService.getRpcProxy(rpcClass);
    }

    /**
     * Passes a map holding only this one header to the proxy's invoke context.
     * Proxy.getInvocationHandler throws IllegalArgumentException for objects that are not proxies;
     * handlers of other types are left untouched.
     */
    public static void setRpcHeader(String key, String value, Object rpcService) {
        InvocationHandler handler = Proxy.getInvocationHandler(rpcService);
        if (handler instanceof RpcInvocationHandler) {
            Map<String, String> userHeaders = new HashMap<String, String>();
            userHeaders.put(key, value);
            ((RpcInvocationHandler) handler).getRpcInvokeContext().setRequestHeaders(userHeaders);
        }
    }

}
