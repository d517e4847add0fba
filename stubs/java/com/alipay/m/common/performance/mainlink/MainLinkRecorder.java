/* Stand-in for the merchant host's startup link recorder (MainLinkRecorder, not available here):
   logs the phases to logcat instead of reporting them. */
package com.alipay.m.common.performance.mainlink;

import android.util.Log;

public class MainLinkRecorder {
    private static final String TAG = "MainLinkRecorder";
    private static final MainLinkRecorder instance = new MainLinkRecorder();

    public static MainLinkRecorder getInstance() {
        return instance;
    }

    public void startLinkRecordPhase(String linkId, String phaseId) {
        Log.i(TAG, "start " + linkId + " " + phaseId);
    }

    public void endLinkRecordPhase(String linkId, String phaseId) {
        Log.i(TAG, "end " + linkId + " " + phaseId);
    }

    public void commitLinkRecord(String linkId, String param) {
        Log.i(TAG, "commit " + linkId + " " + param);
    }
}
