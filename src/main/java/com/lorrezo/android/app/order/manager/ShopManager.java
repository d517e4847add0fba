/*
 * Lazily created singleton that forwards order-shop reads and writes to a ShopExtService, looked
 * up once from the application's micro-application context when the instance is built. Every
 * method first checks that service for null and, if it is missing, does nothing: shop queries
 * return null and mode checks return false. globalShopChange copies the service's global shop into
 * the order shop through updateShop, with both flags false.
 */
package com.lorrezo.android.app.order.manager;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.m.store.service.ShopExtService;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class ShopManager {
    private static ShopManager instance = null;
    /**
     * Resolved during construction, so inside the first getInstance call; if the lookup yields
     * null, this instance keeps a null service for its whole life.
     */
    private ShopExtService shopExtService = AlipayMerchantApplication.getInstance().getMicroApplicationContext()
            .getExtServiceByInterface(ShopExtService.class.getName());
    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ShopManager getInstance(){
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    /**
     * 更新店铺
     * @param shopVO
     */
    public void updateShop(ShopVO shopVO, boolean afterLogin, boolean updateGlobal){
        if(shopExtService != null){
            shopExtService.setOrderShop(shopVO, afterLogin, updateGlobal);
        }
    }

    public ShopVO getShop(){
        return shopExtService == null ? null : shopExtService.getOrderShop();
    }

    /**
     * Queries with a fixed "order" condition and a fixed category string; returns null, not an
     * empty list, when the service is missing.
     */
    public List<ShopVO> getOrderShopList(){
        return shopExtService == null ? null : shopExtService.queryForAllByConditionAndCategory(
                "order", "2015050700000000");
    }

    public boolean isAutoOrderMode(){
        return shopExtService == null ? false : shopExtService.isOrderShopAutoOrderMode();
    }

    public boolean isAutoPreOrderMode(){
        return shopExtService == null ? false : shopExtService.isOrderShopAutoPreOrderMode();
    }

    public void globalShopChange(){
        if(shopExtService != null) {
            this.updateShop(shopExtService.getGlobalShop(), false, false);
        }
    }
}
