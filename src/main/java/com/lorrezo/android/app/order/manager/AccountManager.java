/*
 * Lazily created singleton that answers account questions by looking up GlobalCommonDataService
 * from the micro-application context on every call; no service reference is cached. Each method
 * falls back to an empty string or false when the lookup returns null.
 */
package com.lorrezo.android.app.order.manager;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.bizcommon.basedatamng.service.GlobalCommonDataService;

import java.util.ArrayList;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class AccountManager {

    private static AccountManager instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public String getIdentifyId() {
        GlobalCommonDataService globalCommonDataService = AlipayMerchantApplication
                .getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(GlobalCommonDataService.class.getName());
        return globalCommonDataService == null ? "" : globalCommonDataService.getCurrentUserIdentifyId();
    }

    public boolean isAdminAccount() {
        GlobalCommonDataService globalCommonDataService = AlipayMerchantApplication
                .getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(GlobalCommonDataService.class.getName());
        return globalCommonDataService == null ? false : globalCommonDataService.isAdminAccount();
    }

    /**
     * Wraps the single permission in a list because the service checks permissions as a list.
     */
    public boolean hasPermission(String permission) {
        GlobalCommonDataService globalCommonDataService = AlipayMerchantApplication
                .getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(GlobalCommonDataService.class.getName());
        if (globalCommonDataService == null) {
            return false;
        }

        ArrayList<String> permissionList = new ArrayList<String>();
        permissionList.add(permission);
        return globalCommonDataService.checkPermission(permissionList);
    }
}
