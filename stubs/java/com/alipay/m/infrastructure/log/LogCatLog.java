/*
 * Stand-in for the merchant infrastructure's LogCatLog (host app, not available here): writes to android.util.Log.
 */
package com.alipay.m.infrastructure.log;

import android.util.Log;

public class LogCatLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
