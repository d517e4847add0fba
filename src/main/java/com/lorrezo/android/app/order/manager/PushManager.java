/*
 * Posts local notifications whose tap opens an order deep link, through a PushExtService looked up
 * once when the singleton is built. Nothing is posted when that service is missing or when the
 * shop id, tab, order id or title is empty; the content may be empty.
 */
package com.lorrezo.android.app.order.manager;

import android.text.TextUtils;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.m.mpushservice.api.model.LocalPushNotification;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class PushManager {

    private static PushManager instance;

    private PushExtService pushService;

    /**
     * If the service is unavailable here it stays null, since the lookup is never repeated.
     */
    public PushManager() {
        pushService = AlipayMerchantApplication.getInstance()
                .getMicroApplicationContext()
                .getExtServiceByInterface(PushExtService.class.getName());
    }

    public synchronized static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void showNotification(String shopId, String tab, String orderId, String title, String content) {
        if (pushService != null
                && !TextUtils.isEmpty(shopId)
                && !TextUtils.isEmpty(tab)
                && !TextUtils.isEmpty(orderId)
                && !TextUtils.isEmpty(title)) {
            LocalPushNotification notification = new LocalPushNotification();
            notification.setSchemeUrl(buildSchemeUrl(shopId, tab, orderId));
            notification.setTitle(title);
            notification.setContent(content);
            pushService.showLocalPushNotification(notification);
        }
    }

    /**
     * Positional format with values inserted as given: shop "s1", tab "t" and order "o9" give a
     * link ending in shopId=s1&tab=t&orderId=o9.
     */
    private String buildSchemeUrl(String shopId, String tab, String orderId) {
        String format = "alipaym://platformapi/startApp?appId=30000037&shopId=%1$s&tab=%2$s&orderId=%3$s";
        return String.format(format, shopId, tab, orderId);
    }
}
