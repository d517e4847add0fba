/*
 * Plain data holder for one inventory alert row inside DeskRepertory: a time gap and a table type
 * kept as strings, plus an integer count.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class DeskRepertoryItem {
    private String timeGap;
    private String tableType;
    /**
     * Defaults to 0 when never set.
     */
    private int num;

    public String getTimeGap() {
        return timeGap;
    }

    public void setTimeGap(String timeGap) {
        this.timeGap = timeGap;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
