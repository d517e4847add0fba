package com.lorrezo.android.app.order.utils;

import android.content.SharedPreferences;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class SpUtils {

    private static SharedPreferences getPreferences() {
        return AlipayMerchantApplication.getInstance().getApplicationContext().getSharedPreferences("order_setting", 0);
    }

    public static void putBoolean(String key, boolean b) {
        getPreferences().edit().putBoolean(key, b).apply();
    }

    public static boolean getBoolean(String key, boolean defalut) {
        return getPreferences().getBoolean(key, defalut);
    }

    public static void putString(String key, String b) {
        getPreferences().edit().putString(key, b).apply();
    }

    public static String getString(String key, String defalut) {
        return getPreferences().getString(key, defalut);
    }
}
