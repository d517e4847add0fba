/* Stand-in for the host UI library's MerchantMiCustomizer (not available here): tells a MerchantMiTitleBar
 * whether to show the assistant ("xiaomi") button of a page (appId, spmId) and which url it opens. */
package com.lorrezo.m.ui.xiaomi;

public abstract class MerchantMiCustomizer {

    public MerchantMiCustomizer(String appId, String spmId) {
    }

    public abstract boolean showMiMenu();

    public abstract String getMiUrlWhenClick();
}
