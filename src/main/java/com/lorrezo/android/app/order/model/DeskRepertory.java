/*
 * Plain data holder pairing an inventory id with a list of DeskRepertoryItem alert entries;
 * HeaderData carries one of these.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class DeskRepertory {
    private String inventoryUniqueId;
    /**
     * Null until set; nothing here substitutes an empty list, so readers must check for null.
     */
    private List<DeskRepertoryItem> inventoryAlertInfo;

    public String getInventoryUniqueId() {
        return inventoryUniqueId;
    }

    public void setInventoryUniqueId(String inventoryUniqueId) {
        this.inventoryUniqueId = inventoryUniqueId;
    }

    public List<DeskRepertoryItem> getInventoryAlertInfo() {
        return inventoryAlertInfo;
    }

    public void setInventoryAlertInfo(List<DeskRepertoryItem> inventoryAlertInfo) {
        this.inventoryAlertInfo = inventoryAlertInfo;
    }
}
