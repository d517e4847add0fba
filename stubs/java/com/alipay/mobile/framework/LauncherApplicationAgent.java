/*
 * Stand-in for the mPaaS framework's LauncherApplicationAgent (host app, not available here):
 * the entry to the host's Application and its MicroApplicationContext.
 */
package com.alipay.mobile.framework;

import android.app.Application;

import com.alipay.m.infrastructure.AlipayMerchantApplication;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return AlipayMerchantApplication.getInstance().getMicroApplicationContext();
    }

    public Application getApplicationContext() {
        return AlipayMerchantApplication.getInstance();
    }
}
