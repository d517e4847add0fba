/* Stand-in for the host multimedia library's AppUtils (not available here): runs a task on the
   main thread (at once when already there). */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.os.Handler;
import android.os.Looper;

public class AppUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
