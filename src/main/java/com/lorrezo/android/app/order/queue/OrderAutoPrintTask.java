/*
 * Finishes an order whose print outcome is passed in. It stores the order locally and posts a
 * refresh event. It then reports success, or on failure queues the order for later printing before
 * reporting the failure. Exceptions are only logged.
 */
package com.lorrezo.android.app.order.queue;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.manager.PrintManager;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAutoPrintTask extends OrderTask {

    private static final String logTag = "OrderTask";

    private String printType;
    private boolean success;

    public OrderAutoPrintTask(String shopId, String orderId, String printType, boolean success) {
        // The two-argument parent constructor takes no shop id, so it is set below; the user id
        // stays empty, which this run never checks.
        super(orderId, "");
        this.mShopId = shopId;
        this.printType = printType;
        this.success = success;
    }

    @Override
    public void run() {
        try {
            recordOrder();
            refreshData();
            if (success) {
                orderPrintSuccess(printType);
            } else {
                PrintManager.getInstance().insertPrintData(mOrderId);
                orderPrintFail(printType);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(logTag, e);
        }
    }

}
