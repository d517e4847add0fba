/* Stand-in for the merchant host's voice player (VoicePlayExtService, not available here):
   records each biz type it is asked to play (getPlayed) instead of playing a sound. */
package com.alipay.m.common.tts.voice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoicePlayExtService {
    private final List<String> played = new CopyOnWriteArrayList<String>();

    public VoicePlayExtService() {
    }

    public void playVoiceByBizType(String bizType) {
        played.add(bizType);
    }

    public List<String> getPlayed() {
        return played;
    }
}
