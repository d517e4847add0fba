/*
 * Runs order tasks on one lazily created background thread, so submitted tasks execute one at a
 * time in submission order; process is the static entry point.
 */
package com.lorrezo.android.app.order.queue;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderExecutor {

    private static OrderExecutor instance;
    Executor orderExecutor;

    private OrderExecutor() {
        orderExecutor = Executors.newSingleThreadExecutor();
    }

    public final static void process(OrderTask orderTask) {
        OrderExecutor.getInstance().executeTask(orderTask);
    }

    /**
     * Synchronized so that concurrent first callers share one executor and one thread.
     */
    public static synchronized OrderExecutor getInstance() {
        if (instance == null) {
            instance = new OrderExecutor();
        }
        return instance;
    }

    private void executeTask(OrderTask orderTask) {
        orderExecutor.execute(orderTask);
    }

}
