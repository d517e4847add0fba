/*
 * Looks up the activity currently on top of the micro-application framework, and returns null
 * instead of throwing when none can be found.
 */
package com.lorrezo.android.app.order.utils;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.OrderApp;

import java.lang.ref.WeakReference;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class ContextUtil {
    /**
     * Public static holder; nothing in this class assigns it or reads it.
     */
    public static OrderApp app;

    public static Activity getContext() {
        Activity retActivity = null;
        try {
            WeakReference<Activity> activityWeakReference = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
            // The framework hands back only a weak reference, so the activity may already have
            // been collected; a missing reference and a cleared one both give null.
            retActivity = activityWeakReference == null ? null : activityWeakReference.get();
        } catch (Exception e) {
            // A failure anywhere along the lookup chain is logged under the class tag, and the
            // method then returns null.
            LoggerFactory.getTraceLogger().error("ContextUtil", e);
        }
        return retActivity;
    }
}
