/*
 * Lazily created singleton that hands a voice tag to a VoicePlayExtService, resolved from the
 * micro-application context when the instance is built.
 */
package com.lorrezo.android.app.order.manager;

import android.text.TextUtils;

import com.alipay.m.common.tts.voice.VoicePlayExtService;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class VoiceManager {
    private static VoiceManager instance = null;
    private VoicePlayExtService voicePlayExtService = AlipayMerchantApplication.getInstance().getMicroApplicationContext()
            .getExtServiceByInterface(VoicePlayExtService.class.getName());
    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /**
     * Plays nothing when the service is missing or the tag is null or empty, since
     * TextUtils.isEmpty covers both; otherwise the tag is passed unchanged as the business type.
     */
    public void playVoice(String tag) {
        if (voicePlayExtService != null && !TextUtils.isEmpty(tag)) {
            voicePlayExtService.playVoiceByBizType(tag);
        }
    }
}
