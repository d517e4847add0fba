/*
 * Handles the session, sync, shop-change and print-result broadcasts for the order module by
 * passing each to a shared singleton. A login needs no action. A logout, or a failed password-less
 * login, empties the print queue. A print result whose bizType is "order" is logged, queued as an
 * OrderAutoPrintTask, and then OrderProcessService is started.
 */
package com.lorrezo.android.app.order.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.manager.SyncManager;
import com.lorrezo.android.app.order.queue.OrderAutoPrintTask;
import com.lorrezo.android.app.order.queue.OrderQueue;
import com.lorrezo.android.app.order.service.OrderProcessService;
import com.lorrezo.android.app.order.utils.MonitorUtils;

@MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
public class OrderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check must come before the comparisons, because contentEquals throws on a null
        // action.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Most actions are matched ignoring case. The shop-change and print-result actions must
        // match exactly.
        if ("LOGIN_MESSAGE_ACTION_KEY".equalsIgnoreCase(intent.getAction())) {
            //登录时业务不用处理
        } else if ("LOOUT_MESSAGE_ACTION_KEY".equalsIgnoreCase(intent.getAction())
                || "LOGIN_FAIL_WITHOUT_PASSWORD_ACTION".contentEquals(intent.getAction())) {
            //注销 清空订单打印队列
            OrderQueue.getInstance().clearAll();
        } else if ("com.alipay.m.protal.sync.bill.order.ready"
                .equalsIgnoreCase(intent.getAction())) {
            // Called once sync reports that bill and order data are ready.
            SyncManager.getInstance().addSyncCallBack();
        } else if ("GOLBAL_SHOP_CHANGED".equals(intent.getAction())) {
            ShopManager.getInstance().globalShopChange();
        } else if ("com.lorrezo.printbiz.print.task.execute.result".equals(intent.getAction())) {
            // Results for any other bizType are ignored, so the bizType read below is always
            // "order".
            if (!TextUtils.equals("order", intent.getStringExtra("bizType"))) {
                return;
            }
            String outBizId = intent.getStringExtra("outBizId");
            String bizType = intent.getStringExtra("bizType");
            String shopId = intent.getStringExtra("shopId");
            // If the success extra is missing, the print counts as a failure.
            boolean isSuccess = intent.getBooleanExtra("success", false);
            // The receipt print result is recorded before the task is queued.
            MonitorUtils.autoPrint(Constants.Monitor.PRINT_TYPE_RECEIPT, Constants.Monitor.ACTION_RESULT, true,
                    isSuccess ? Constants.Monitor.RESULT_SUCCESS : Constants.Monitor.RESULT_FAIL);
            OrderAutoPrintTask orderAutoPrintTask = new OrderAutoPrintTask(shopId, outBizId, bizType, isSuccess);
            OrderQueue.getInstance().put(orderAutoPrintTask);
            // The local intent is reused as an explicit service intent. The task is already in
            // OrderQueue when OrderProcessService starts.
            intent = new Intent(AlipayMerchantApplication.getInstance().getApplicationContext(), OrderProcessService.class);
            AlipayMerchantApplication.getInstance().getApplicationContext().startService(intent);
        }
    }
}
