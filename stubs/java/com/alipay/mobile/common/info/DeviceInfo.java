/*
 * Stand-in for the mPaaS DeviceInfo (host app, not available here): the device id is the
 * device's Settings.Secure.ANDROID_ID.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    private final String mDid;

    private DeviceInfo(String did) {
        mDid = did;
    }

    public static DeviceInfo createInstance(Context context) {
        return new DeviceInfo(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getmDid() {
        return mDid;
    }
}
