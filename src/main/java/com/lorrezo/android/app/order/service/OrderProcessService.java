/*
 * Runs queued order tasks one at a time on the main thread. It waits each task's own delay before
 * running it and fetches the next only after the current one finishes. The chain starts on the
 * first start command, ignores further starts while running, and stops the service once the queue
 * returns no task.
 */
package com.lorrezo.android.app.order.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.queue.OrderExecutor;
import com.lorrezo.android.app.order.queue.OrderQueue;
import com.lorrezo.android.app.order.queue.OrderTask;

/**
 * 依次处理订单队列中的任务（自动接单、打印、回执），每个任务按其延迟时间执行，队列为空时停止
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderProcessService extends Service {
    private static final String TAG = "OrderProcessService";

    private Handler handler;
    /**
     * Guards against a second processing chain when startService is called again while tasks are
     * pending.
     */
    private boolean processing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!processing) {
            processing = true;
            processNext();
        }
        return START_NOT_STICKY;
    }

    private void processNext() {
        final OrderTask orderTask = OrderQueue.getInstance().getNext();
        if (orderTask == null) {
            LoggerFactory.getTraceLogger().info(TAG, "queue empty, stop");
            processing = false;
            stopSelf();
            return;
        }
        // Delays add up because the next task is fetched only after this one runs: tasks with
        // delays of 3000 and 2000 ms run about 3 s and 5 s after the start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderExecutor.process(orderTask);
                processNext();
            }
        }, orderTask.getDelayTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
