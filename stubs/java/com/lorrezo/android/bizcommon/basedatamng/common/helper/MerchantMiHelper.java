/* Stand-in for the merchant host's MerchantMiHelper (the "Mi" assistant, not available here):
   whether the assistant button shows and the url it opens, as the host holds them (set by the
   start example / tests). */
package com.lorrezo.android.bizcommon.basedatamng.common.helper;

public class MerchantMiHelper {
    private static MerchantMiHelper instance;

    private boolean miShow;
    private String miOpenUrl;

    public static synchronized MerchantMiHelper getInstance() {
        if (instance == null) {
            instance = new MerchantMiHelper();
        }
        return instance;
    }

    public boolean judgeMiShow(String appId, String spmId) {
        return miShow;
    }

    public String getMiOpenUrl(String appId, String spmId) {
        return miOpenUrl;
    }

    public void setMiShow(boolean miShow) {
        this.miShow = miShow;
    }

    public void setMiOpenUrl(String miOpenUrl) {
        this.miOpenUrl = miOpenUrl;
    }
}
