/*
 * Stand-in for the merchant host's Application (host app, not available here): on its first
 * onCreate it creates the host's MicroApplicationContext (kept for the whole JVM, as the app's
 * singletons cache service references) and registers one instance of each host service the app
 * looks up there; on every onCreate it attaches the context to this Application (top-activity
 * tracking).
 */
package com.alipay.m.infrastructure;

import android.app.Application;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.m.common.rsa.extservice.RsaExtService;
import com.alipay.m.common.tts.voice.VoicePlayExtService;
import com.alipay.m.infrastructure.service.MSchemeService;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.m.printservice.PrintService;
import com.alipay.m.store.service.ShopExtService;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.lorrezo.android.bizcommon.basedatamng.service.BaseDataAccessService;
import com.lorrezo.android.bizcommon.basedatamng.service.GlobalCommonDataService;

public class AlipayMerchantApplication extends Application {
    private static AlipayMerchantApplication instance;
    private static MicroApplicationContext microContext;

    public static AlipayMerchantApplication getInstance() {
        return instance;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (microContext == null) {
            MicroApplicationContext c = new MicroApplicationContext();
            c.registerService(RpcService.class.getName(), new RpcService());
            c.registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
            c.registerService(MSchemeService.class.getName(), new MSchemeService());
            c.registerService(PushExtService.class.getName(), new PushExtService());
            c.registerService(VoicePlayExtService.class.getName(), new VoicePlayExtService());
            c.registerService(PrintService.class.getName(), new PrintService());
            c.registerService(ShopExtService.class.getName(), new ShopExtService());
            c.registerService(GlobalCommonDataService.class.getName(), new GlobalCommonDataService());
            c.registerService(BaseDataAccessService.class.getName(), new BaseDataAccessService());
            c.registerService(RsaExtService.class.getName(), new RsaExtService());
            c.registerService(MultimediaImageService.class.getName(), new MultimediaImageService());
            microContext = c;
        }
        microContext.attach(this);
    }
}
