/*
 * Serializable data holder for one filter option, built with its key, display name, order-count
 * flag and spm id. A time-header flag defaults to false and is set separately. TabItem holds a
 * list of these, which is why this class must be Serializable too.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class FilterItem implements Serializable{
    /**
     * Not a constructor argument, so it stays false until setTimeHeader is called.
     */
    private boolean timeHeader = false;
    private String key;
    private String name;
    private boolean orderCount;
    private String spmId;

    public FilterItem(String key, String name, boolean orderCount, String spmId) {
        this.key = key;
        this.name = name;
        this.orderCount = orderCount;
        this.spmId = spmId;
    }

    /**
     * Exposed as hasTimeHeader rather than a get or is accessor, the same naming TabItem uses for
     * its flags.
     */
    public boolean hasTimeHeader() {
        return timeHeader;
    }

    public void setTimeHeader(boolean timeHeader) {
        this.timeHeader = timeHeader;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOrderCount() {
        return orderCount;
    }

    public void setOrderCount(boolean orderCount) {
        this.orderCount = orderCount;
    }

    public String getSpmId() {
        return spmId;
    }

    public void setSpmId(String spmId) {
        this.spmId = spmId;
    }
}
