/*
 * Keeps one counter per shop in a private SharedPreferences file and can broadcast a count within
 * the app. Reads and writes are keyed by the current shop's entity id from ShopManager; with no
 * shop or an empty id, reads return 0 and writes are dropped. Storing and broadcasting are
 * independent, so callers must call sendBroadcast themselves after changing the count.
 */
package com.lorrezo.android.app.order.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class HomeManager {

    private static HomeManager instance;

    private static final String redPointPrefsName = "home_order_red_point_num";

    public synchronized static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    public void setRedPoint(int count){
        saveRedPoint(count);
    }

    /**
     * Read, increment, write: a stored 3 becomes 4. With no current shop the read gives 0 and the
     * write is dropped, so nothing changes.
     */
    public void addRedPoint(){
        int num = getRedPoint();
        num++;
        setRedPoint(num);
    }

    // Red point count is stored per shop entity id
    public int getRedPoint(){
        int num = 0;
        ShopVO shopVO = ShopManager.getInstance().getShop();
        if (shopVO != null) {
            String shopId = shopVO.getEntityId();
            if (!TextUtils.isEmpty(shopId)) {
                SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                        .getSharedPreferences(redPointPrefsName, Context.MODE_PRIVATE);
                if (sp != null) {
                    num = sp.getInt(shopId,0);
                }
            }
        }
        return num;
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered with it inside this process; the
     * count travels as the "redPoint" extra.
     */
    public void sendBroadcast(int count){
        Intent intent = new Intent();
        intent.putExtra("redPoint", count);
        intent.setAction("com.lorrezo.android.app.order.red.point");
        LocalBroadcastManager.getInstance(AlipayMerchantApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    private void saveRedPoint(int num){
        ShopVO shopVO = ShopManager.getInstance().getShop();
        if (shopVO != null) {
            String shopId = shopVO.getEntityId();
            if (!TextUtils.isEmpty(shopId)) {
                SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                        .getSharedPreferences(redPointPrefsName, Context.MODE_PRIVATE);
                if (sp != null) {
                    // apply writes to disk in the background, but the in-memory preferences are
                    // updated at once, so a following getRedPoint sees the new value.
                    sp.edit().putInt(shopId, num).apply();
                }
            }
        }
    }
}
