/*
 * Singleton that returns the device id from DeviceInfo built on the application context, or an
 * empty string when that instance is null.
 */
package com.lorrezo.android.app.order.manager;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class DeviceManager {

    private static DeviceManager instance;

    public synchronized static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public String getDeviceId() {
        DeviceInfo deviceInfo = DeviceInfo.createInstance(AlipayMerchantApplication.getInstance()
                .getApplicationContext());
        return deviceInfo == null ? "" : deviceInfo.getmDid();
    }
}
