/*
 * Stand-in for the mPaaS logging TraceLogger (host app, not available here): writes to android.util.Log.
 */
package com.alipay.mobile.common.logging.api.trace;

import android.util.Log;

public class TraceLogger {
    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
