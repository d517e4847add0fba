/*
 * Stand-in for the mPaaS framework's ActivityApplication (host app, not available here):
 * a MicroApplication whose entry is an activity.
 */
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroApplication;

public abstract class ActivityApplication extends MicroApplication {
}
