/*
 * Handles order messages pushed over the sync channel. Each parsed message is acknowledged and
 * reported to monitoring first. Only messages for the shop held by ShopManager go on to raise the
 * home red point and post an OrderEvent on the event bus. A new-order message in auto mode also
 * queues an accept task, plus a kitchen print task when the message asks for one, and starts
 * OrderProcessService to work through the queue.
 */
package com.lorrezo.android.app.order.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.mpushservice.api.SyncBillOrderCallBack;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.manager.HomeManager;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.OrderEvent;
import com.lorrezo.android.app.order.queue.OrderFeedbackTask;
import com.lorrezo.android.app.order.queue.OrderPrintTask;
import com.lorrezo.android.app.order.queue.OrderQueue;
import com.lorrezo.android.app.order.queue.OrderTask;
import com.lorrezo.android.app.order.service.OrderProcessService;
import com.lorrezo.android.app.order.utils.MonitorUtils;

/**
 * 接收同步通道推送的订单消息：新订单、退款、预订单
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderSyncCallBack implements SyncBillOrderCallBack {
    private static final String TAG = "OrderSyncCallBack";

    @Override
    public void onReceiveMessage(String message) {
        LoggerFactory.getTraceLogger().info(TAG, "onReceiveMessage:" + message);
        JSONObject orderMessage;
        // Unparseable payloads are logged and dropped without an acknowledgement.
        try {
            orderMessage = JSON.parseObject(message);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return;
        }
        String msgId = orderMessage.getString("msgId");
        String shopId = orderMessage.getString("shopId");
        String orderId = orderMessage.getString("orderId");
        String userId = orderMessage.getString("userId");
        String type = orderMessage.getString("type");
        boolean autoMode = orderMessage.getBooleanValue("autoMode");

        //消息回执
        new OrderFeedbackTask(msgId).run();

        ShopVO shop = ShopManager.getInstance().getShop();
        boolean shopMatched = shop != null && TextUtils.equals(shop.getEntityId(), shopId);
        // Reports every message type with its match result before the filter, so mismatches are
        // still counted.
        MonitorUtils.push(type, shopMatched);
        if (!shopMatched) {
            return;
        }
        // Only new orders in auto mode are accepted here; other types such as refunds get just the
        // red point and the event.
        boolean autoNewOrder = TextUtils.equals(type, OrderEvent.ORDER_NEW_EVENT) && autoMode;

        //首页红点
        HomeManager.getInstance().addRedPoint();

        OrderEvent event = new OrderEvent();
        event.setType(type);
        event.setOrderId(orderId);
        // getBooleanValue yields false for a missing key, so absent flags read as off.
        event.setAutoOrder(orderMessage.getBooleanValue("autoOrder"));
        event.setAutoPreOrder(orderMessage.getBooleanValue("autoPreOrder"));
        event.setAutoMode(autoMode);
        EventBusManager.getInstance().post(event);

        //自动接单
        if (autoNewOrder) {
            // The task's delay comes from randomReceiveTime, which is 0 when the key is missing;
            // the print task is put after it.
            OrderQueue.getInstance().put(new OrderTask(shopId, orderId, userId,
                    orderMessage.getLongValue("randomReceiveTime"), orderMessage.getBooleanValue("preOrder")));
            if (orderMessage.getBooleanValue("kitchenPrint")) {
                OrderQueue.getInstance().put(new OrderPrintTask(orderId, userId));
            }
            Context context = AlipayMerchantApplication.getInstance().getApplicationContext();
            context.startService(new Intent(context, OrderProcessService.class));
        }
    }
}
