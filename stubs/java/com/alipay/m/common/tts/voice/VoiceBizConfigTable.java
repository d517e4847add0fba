/* Stand-in for the merchant host's table of voice biz types (not available here): the voices the
   order app asks the voice player for; the biz type is the constant's name. */
package com.alipay.m.common.tts.voice;

public enum VoiceBizConfigTable {
    NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_SUCCESS_VOICE,
    NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_FAIL_VOICE;

    public String getBizType() {
        return name();
    }
}
