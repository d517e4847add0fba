/*
 * IDelegateData carrying an optional DeskRepertory, which stays null until setDeskRepertory is
 * called.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.block.IDelegateData;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class HeaderData implements IDelegateData {
    private DeskRepertory deskRepertory;

    public DeskRepertory getDeskRepertory() {
        return deskRepertory;
    }

    public void setDeskRepertory(DeskRepertory deskRepertory) {
        this.deskRepertory = deskRepertory;
    }

    /**
     * Returns null just as FooterData does, so the key never tells one header instance from
     * another.
     */
    @Override
    public String uniqueKey() {
        return null;
    }
}
