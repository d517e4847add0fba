/*
 * Keeps one countdown timer per key in a shared singleton, cancelling the previous timer whenever
 * a key is reused and cancelling all timers on clear.
 */
package com.lorrezo.android.app.order.timer;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 待接单倒计时，每个订单一个
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class TimerManager {
    private static TimerManager instance;

    /**
     * Finished timers stay in the map until replaced or cleared.
     */
    private final Map<String, CountTimer> timers = new HashMap<>();

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    public synchronized void addTimer(long seconds, String key, CountTimer.onCountListener listener) {
        // Cancelling the replaced timer stops its pending tick, so only the newest countdown for a
        // key keeps running.
        CountTimer old = timers.remove(key);
        if (old != null) {
            old.cancel();
        }
        CountTimer timer = new CountTimer(seconds, listener);
        timers.put(key, timer);
        timer.start();
    }

    public synchronized void clear() {
        for (CountTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }

    /**
     * Not synchronized itself, but clear is.
     */
    public void onDestroy() {
        clear();
    }
}
