/*
 * Holds order tasks waiting to be handled in a first-in, first-out queue behind a lazily created
 * singleton. The queue is a static field, so every instance shares it. getNext, clearAll and
 * isHasMore lock the instance; put adds without that lock and relies on the deque being
 * thread-safe.
 */
package com.lorrezo.android.app.order.queue;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderQueue {

    private static final String logTag = "OrderQueue";
    private static OrderQueue instance;
    private static BlockingQueue<OrderTask> taskQueue = new LinkedBlockingDeque<OrderTask>();

    public static synchronized OrderQueue getInstance() {
        if (instance == null) {
            instance = new OrderQueue();
        }
        return instance;
    }

    /**
     * Returns the head task, or null when the queue is empty. For example, on an empty queue the
     * loop never runs, so the method logs empty and returns null.
     */
    public synchronized OrderTask getNext() {
        LoggerFactory.getTraceLogger().info(logTag, "next");
        OrderTask orderTask = null;
        try {
            while (isHasMore()) {
                LoggerFactory.getTraceLogger().info(logTag, "poll");
                if ((orderTask = taskQueue.poll()) != null) {
                    return orderTask;
                }
            }
            LoggerFactory.getTraceLogger().info(logTag, "empty");
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(logTag, e);
        }
        return orderTask;
    }

    /**
     * Null tasks are rejected with false. The deque is created with no set capacity, so offer
     * accepts any non-null task.
     */
    public boolean put(OrderTask orderTask) {
        LoggerFactory.getTraceLogger().info(logTag, "put");
        if (orderTask == null) {
            return false;
        }
        if (taskQueue == null) {
            taskQueue = new LinkedBlockingDeque<OrderTask>();
        }
        return taskQueue.offer(orderTask);
    }

    public synchronized void clearAll() {
        LoggerFactory.getTraceLogger().info(logTag, "clear");
        if (taskQueue != null) {
            taskQueue.clear();
        }
    }

    public synchronized boolean isHasMore() {
        return taskQueue != null && !taskQueue.isEmpty();
    }

}
