/*
 * Maps an order record to the tb_order_data table through ORMLite, with a database-generated id
 * and string columns for order number, shop id and date that code fills through setters.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
@DatabaseTable(tableName = "tb_order_data")
public class OrderData {
    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String orderNo;
    @DatabaseField
    private String shopId;
    @DatabaseField
    private String date;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
