/*
 * Builds and dispatches internal deep links in the host app's scheme. jumpSheme wraps web and
 * phone links in platform wrapper schemes and passes the result to the scheme service. getScheme
 * and getPhoneScheme format startApp links for particular apps, adding the shop id and name when a
 * shop is known. startApp launches another app with this one named as the source.
 */
package com.lorrezo.android.app.order.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.infrastructure.service.MSchemeService;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.OrderApp;
import com.lorrezo.android.app.order.constants.Constants;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class SchemeUtils {
    /**
     * Both prefixes end in url=, so the target address is appended after them in percent-encoded
     * form.
     */
    private static final String openUrlScheme = "alipaym://platformapi/openurl?url=";
    private static final String telUrlScheme = "alipaym://platformapi/tel?url=";

    public static void jumpSheme(String url) {
        if (!StringUtils.isEmpty(url)) {
            // The whole original URL is encoded, so its own slashes and query survive as a single
            // parameter value.
            String encodeUrl = Uri.encode(url);
            // The scheme is read from the unencoded URL; a string with no scheme does nothing.
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getScheme() != null) {
                // The prefix match covers both http and https.
                if (uri.getScheme().startsWith("http")) {
                    uri = Uri.parse(openUrlScheme + encodeUrl);
                }
                // After an http rewrite the scheme is alipaym, so this check cannot also fire;
                // schemes other than http and tel are processed unchanged.
                if (uri.getScheme().startsWith("tel")) {
                    uri = Uri.parse(telUrlScheme + encodeUrl);
                }
                ((MSchemeService) AlipayMerchantApplication.getInstance().getMicroApplicationContext().findServiceByInterface(MSchemeService.class.getName())).process(uri);
            }
        }
    }

    public static String getScheme(String appId, ShopVO shop) {
        // An empty appId returns an empty string instead of a malformed link.
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        // Without a shop id no shop parameters are added, but the two settings apps still get
        // offline mode and a fixed page path.
        if (shop == null || TextUtils.isEmpty(shop.getEntityId())) {
            if (TextUtils.equals(appId, Constants.Value.ORDER_SETTING_APPID)) {
                return String.format("alipaym://platformapi/startApp?appId=%1$s&version=*&offlineTag=YES&url=/www/settings.html", appId);
            } else if (TextUtils.equals(appId, Constants.Value.ORDER_ACCEPT_SETTING_APPID)) {
                return String.format("alipaym://platformapi/startApp?appId=%1$s&version=*&offlineTag=YES&url=/www/receiving-order.html", appId);
            } else {
                return String.format("alipaym://platformapi/startApp?appId=%1$s", appId);
            }
        }
        if (TextUtils.equals(appId, Constants.Value.ORDER_SETTING_APPID)) {
            // The shop id is inserted raw while the name is URI-encoded, so names with spaces or
            // ampersands stay inside one parameter.
            return String.format("alipaym://platformapi/startApp?appId=%1$s&version=*&offlineTag=YES&url=/www/settings.html&shopId=%2$s&shopName=%3$s", appId, shop.getEntityId(), Uri.encode(shop.getEntityName()));
        } else if (TextUtils.equals(appId, Constants.Value.ORDER_ACCEPT_SETTING_APPID)) {
            return String.format("alipaym://platformapi/startApp?appId=%1$s&version=*&offlineTag=YES&url=/www/receiving-order.html&shopId=%2$s&shopName=%3$s", appId, shop.getEntityId(), Uri.encode(shop.getEntityName()));
        } else {
            return String.format("alipaym://platformapi/startApp?appId=%1$s&shopId=%2$s&shopName=%3$s", appId, shop.getEntityId(), Uri.encode(shop.getEntityName()));
        }
    }

    public static String getPhoneScheme(ShopVO shop) {
        if (shop == null || TextUtils.isEmpty(shop.getEntityId())) {
            // Both variants target the receiving-order settings app; when a shop is known, its id
            // is appended raw as shopid on the embedded page address.
            return String.format("alipaym://platformapi/startApp?appId=%1$s&offlineTag=YES&url=https://render.alipay.com/p/h5/b2c-receiving-order-settings/www/edit-phone.html", Constants.Value.ORDER_ACCEPT_SETTING_APPID);
        }
        return String.format("alipaym://platformapi/startApp?appId=%1$s&offlineTag=YES&url=https://render.alipay.com/p/h5/b2c-receiving-order-settings/www/edit-phone.html?shopid=%2$s", Constants.Value.ORDER_ACCEPT_SETTING_APPID, shop.getEntityId());
    }

    public static void startApp(String appId, Bundle options) {
        // OrderApp.APPID is passed as the source app, and options are forwarded as given.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(OrderApp.APPID, appId, options);
    }
}
