/* Stand-in for the merchant host's ShopExtService (not available here): holds the order shop
   with its auto-order / auto-pre-order modes, the shops of the account (set by the start
   example / tests through setShops) and the host's global shop. */
package com.alipay.m.store.service;

import android.text.TextUtils;

import com.alipay.m.store.rpc.vo.model.ShopVO;

import java.util.ArrayList;
import java.util.List;

public class ShopExtService {
    private ShopVO orderShop;
    private boolean autoOrderMode;
    private boolean autoPreOrderMode;
    private ShopVO globalShop;
    private List<ShopVO> shops;

    public ShopExtService() {
    }

    public synchronized void setOrderShop(ShopVO shop, boolean autoOrder, boolean autoPreOrder) {
        orderShop = shop;
        autoOrderMode = autoOrder;
        autoPreOrderMode = autoPreOrder;
    }

    public synchronized ShopVO getOrderShop() {
        return orderShop;
    }

    public synchronized boolean isOrderShopAutoOrderMode() {
        return autoOrderMode;
    }

    public synchronized boolean isOrderShopAutoPreOrderMode() {
        return autoPreOrderMode;
    }

    /** The held shops of the given root category; null when the host holds no shop list. */
    public synchronized List<ShopVO> queryForAllByConditionAndCategory(String condition, String categoryId) {
        if (shops == null) {
            return null;
        }
        List<ShopVO> result = new ArrayList<ShopVO>();
        for (ShopVO shop : shops) {
            if (TextUtils.equals(shop.getRootCategoryId(), categoryId)) {
                result.add(shop);
            }
        }
        return result;
    }

    public synchronized void setShops(List<ShopVO> shops) {
        this.shops = shops;
    }

    public synchronized ShopVO getGlobalShop() {
        return globalShop;
    }

    public synchronized void setGlobalShop(ShopVO globalShop) {
        this.globalShop = globalShop;
    }
}
