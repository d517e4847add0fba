/*
 * Serializable description of one tab: key, name, spm id, position, tip text, a list of FilterItem
 * options and several display flags. redPoint, timeHeader and unreadTips default to false, while
 * orderCount defaults to true. A fresh TabItem therefore reports order counts unless
 * setOrderCount(false) is called.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class TabItem implements Serializable{
    private String key;
    private String name;
    private boolean redPoint = false;
    private boolean timeHeader = false;
    private boolean unreadTips = false;
    /**
     * Defaults to true, unlike FilterItem, where orderCount has no default and always comes from
     * its constructor.
     */
    private boolean orderCount = true;

    private String spmId;

    private int position;//位置

    private String tips;//tab旁边的提示

    /**
     * Null until setFilterItems is called, and the getter hands back the stored list itself.
     * Serializing a TabItem also serializes this list, which works only if the list implementation
     * and every FilterItem in it are serializable.
     */
    private List<FilterItem> filterItems;

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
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

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean hasTimeHeader() {
        return timeHeader;
    }

    public void setTimeHeader(boolean timeHeader) {
        this.timeHeader = timeHeader;
    }

    public boolean hasUnreadTips() {
        return unreadTips;
    }

    public void setUnreadTips(boolean unreadTips) {
        this.unreadTips = unreadTips;
    }

    public String getSpmId() {
        return spmId;
    }

    public void setSpmId(String spmId) {
        this.spmId = spmId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isOrderCount() {
        return orderCount;
    }

    public void setOrderCount(boolean orderCount) {
        this.orderCount = orderCount;
    }
}
