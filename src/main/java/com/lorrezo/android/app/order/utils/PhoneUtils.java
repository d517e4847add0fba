/*
 * Opens the system dialer with a given number.
 */
package com.lorrezo.android.app.order.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class PhoneUtils {

    /**
     * 打开拨号页
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only pre-fills the number and lets the user place the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
