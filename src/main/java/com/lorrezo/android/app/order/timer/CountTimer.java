/*
 * Counts down once per second on the main thread, calling the listener after each decrement until
 * the count reaches zero.
 */
package com.lorrezo.android.app.order.timer;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 每秒一次的倒计时，在主线程回调
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class CountTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long seconds;
    private onCountListener listener;
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking, so the listener also sees the final tick: starting from
            // 3 it receives 2, 1 and 0, one second apart, then stops; starting from 0 it gets a
            // single tick at -1.
            seconds--;
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
            listener.tick(CountTimer.this);
        }
    };

    public CountTimer(long seconds, onCountListener listener) {
        this.seconds = seconds;
        this.listener = listener;
    }

    public long getSeconds() {
        return seconds;
    }

    public void start() {
        // The first tick comes one second after start, not immediately.
        handler.postDelayed(tickRunnable, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tickRunnable);
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface onCountListener {
        void tick(CountTimer timer);
    }
}
