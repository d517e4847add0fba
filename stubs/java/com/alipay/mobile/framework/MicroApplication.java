/*
 * Stand-in for the mPaaS framework's MicroApplication (host app, not available here):
 * a mini-app started by the host through MicroApplicationContext.startApp.
 */
package com.alipay.mobile.framework;

import android.os.Bundle;

public abstract class MicroApplication {
    protected abstract void onCreate(Bundle bundle);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle bundle);

    protected abstract void onStop();

    public abstract String getEntryClassName();
}
