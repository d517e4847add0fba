/*
 * Lazily created singleton holding a PushExtService looked up when the instance is built, and
 * registering an OrderSyncCallBack with that service on request.
 */
package com.lorrezo.android.app.order.manager;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.sync.OrderSyncCallBack;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class SyncManager {
    private static SyncManager instance = null;
    private PushExtService pushExtService = AlipayMerchantApplication.getInstance().getMicroApplicationContext()
            .getExtServiceByInterface(PushExtService.class.getName());
    public static synchronized SyncManager getInstance(){
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Each call passes a freshly created OrderSyncCallBack to the service; nothing is registered
     * when the service lookup returned null.
     */
    public void addSyncCallBack(){
        if(pushExtService != null){
            pushExtService.addSyncBillOrderCallBack(new OrderSyncCallBack());
        }
    }
}
