/*
 * Stores integer counters in a private SharedPreferences file, with each key built from the user
 * identify id, shop entity id and caller key joined together. Every operation needs a non-empty
 * key, a shop with an entity id and an identify id from AccountManager; otherwise get returns 0
 * and set and clear do nothing. This file is separate from HomeManager's, so the two counters
 * never affect each other.
 */
package com.lorrezo.android.app.order.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class RedPointManager {

    private static RedPointManager instance;

    private static final String redPointPrefsName = "order_red_point_num";

    public synchronized static RedPointManager getInstance() {
        if (instance == null) {
            instance = new RedPointManager();
        }
        return instance;
    }

    // Counts are keyed by user identify id + shop entity id + key
    public int get(String key, ShopVO shopVO) {
        int num = 0;
        if (!TextUtils.isEmpty(key)
                && shopVO != null
                && !TextUtils.isEmpty(shopVO.getEntityId())) {
            String shopId = shopVO.getEntityId();
            String userInfoKey = AccountManager.getInstance().getIdentifyId();
            if (!TextUtils.isEmpty(userInfoKey)) {
                num = readCount(userInfoKey + shopId + key);
            }
        }
        return num;
    }

    public void set(String key, ShopVO shopVO, int num) {
        if (!TextUtils.isEmpty(key)
                && shopVO != null
                && !TextUtils.isEmpty(shopVO.getEntityId())) {
            String shopId = shopVO.getEntityId();
            String userInfoKey = AccountManager.getInstance().getIdentifyId();
            if (!TextUtils.isEmpty(userInfoKey)) {
                writeCount(userInfoKey + shopId + key, num);
            }
        }

    }

    /**
     * Writes 0 rather than removing the entry, so a later get returns 0 either way.
     */
    public void clear(String key, ShopVO shopVO) {
        if (!TextUtils.isEmpty(key) && shopVO != null) {
            String shopId = shopVO.getEntityId();
            if (!TextUtils.isEmpty(shopId)) {
                String userInfoKey = AccountManager.getInstance().getIdentifyId();
                if (!TextUtils.isEmpty(userInfoKey)) {
                    writeCount(userInfoKey + shopId + key, 0);
                }
            }
        }
    }

    /**
     * Returns 0 for a missing entry or when no preferences object is returned.
     */
    private static int readCount(String key) {
        SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences(redPointPrefsName, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getInt(key, 0);
        }
        return 0;
    }

    private static void writeCount(String key, int num) {
        SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences(redPointPrefsName, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putInt(key, num).apply();
        }
    }
}
