/* Stand-in for the merchant host's behaviour monitor (MonitorFactory, not available here):
   logs each expose / click / event to logcat instead of reporting it. */
package com.alipay.m.common.monitor;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class MonitorFactory {
    private static final String TAG = "MonitorFactory";

    public static void behaviorExpose(Object view, String seedId, Map<String, String> extParams) {
        Log.i(TAG, "expose " + seedId + " " + extParams);
    }

    public static void behaviorClick(Object view, String seedId, String... params) {
        Log.i(TAG, "click " + seedId + " " + Arrays.toString(params));
    }

    public static void behaviorEvent(Object view, String seedId, Map<String, String> extParams) {
        Log.i(TAG, "event " + seedId + " " + extParams);
    }
}
