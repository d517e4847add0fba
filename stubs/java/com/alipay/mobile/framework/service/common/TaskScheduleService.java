/*
 * Stand-in for the mPaaS framework's TaskScheduleService (host app, not available here):
 * the host's one shared background pool. isIdle() lets tests settle background work.
 */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskScheduleService {

    public enum ScheduleType {
        NORMAL
    }

    /** Tasks handed to the pool and not finished yet. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    public static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "host-pool");
                t.setDaemon(true);
                return t;
            }) {
        @Override
        public void execute(Runnable command) {
            PENDING.incrementAndGet();
            super.execute(command);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            PENDING.decrementAndGet();
        }
    };

    public static boolean isIdle() {
        return PENDING.get() == 0;
    }

    public ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        return POOL;
    }
}
