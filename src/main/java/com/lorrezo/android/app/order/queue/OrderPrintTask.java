/*
 * Prints kitchen tickets for an order. It fetches print data for the RECEIPT type and turns it
 * into one ticket or several sliced tickets, depending on the kitchen settings. It prints them
 * when printing is enabled and automatic. It replaces the parent's run entirely, so no order
 * receipt, local record or notification happens here.
 */
package com.lorrezo.android.app.order.queue;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderPrintTask extends OrderTask {

    private static final String logTag = "OrderTask";

    public OrderPrintTask(String orderId, String userId) {
        super(orderId, userId);
    }

    @Override
    public void run() {
        // Nothing is done when either id is null or empty.
        if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mUserId)) {
            try {
                OrderPrintResponse orderPrintResponse = ticketInfo("RECEIPT");
                // A null, failed or error-carrying response, or disabled kitchen printing, ends
                // the task silently.
                if (orderPrintResponse != null && orderPrintResponse.isSuccess() && PrintManager.getInstance().isKitchenEnable()) {
                    JSONArray ticketArray = new JSONArray();
                    if (PrintManager.getInstance().isKitchenSliceEnable()) {
                        orderPrintResponse.setPrintType("KITCHEN_SLICE");
                        ticketArray = PrintManager.getInstance().getTicketArrayInfo(orderPrintResponse);
                    } else {
                        orderPrintResponse.setPrintType("KITCHEN");
                        ticketArray.add(PrintManager.getInstance().getTicketInfo(orderPrintResponse));
                    }
                    // The sliced path takes its array from PrintManager, so the array may be null
                    // or empty; either case skips printing.
                    if (ticketArray != null && ticketArray.size() != 0) {
                        if (PrintManager.getInstance().isEnable() && PrintManager.getInstance().isAuto()) {
                            printOrder(ticketArray);
                        }
                    }
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(logTag, e);
            }
        }
    }

    /**
     * Overloads the parent's printOrder with an array of tickets. Its listener only logs, so a
     * failed kitchen print is neither queued for reprint nor announced.
     */
    protected void printOrder(JSONArray ticketArray) {
        PrintManager.getInstance().printOrder(ticketArray, new PrintManager.IPrintListener() {
            @Override
            public void onSuccess() {
                LoggerFactory.getTraceLogger().info(logTag, "printOrder onSuccess");
            }

            @Override
            public void onFail() {
                LoggerFactory.getTraceLogger().info(logTag, "printOrder onFatal");
            }
        });
    }

}
