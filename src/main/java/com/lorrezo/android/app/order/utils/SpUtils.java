/*
 * Wraps the private order_setting SharedPreferences file to read and write boolean and string
 * settings. The preferences are fetched again from the application context on every call.
 */
package com.lorrezo.android.app.order.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class SpUtils {

    private static SharedPreferences getPreferences() {
        return AlipayMerchantApplication.getInstance().getApplicationContext().getSharedPreferences("order_setting", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk asynchronously, while the new value is visible in memory at once;
        // no success result is returned.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // A missing key gives defaultValue; a key stored under another type throws
        // ClassCastException.
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
}
