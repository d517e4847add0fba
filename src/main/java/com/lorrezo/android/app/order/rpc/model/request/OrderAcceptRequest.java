/*
 * Payload for accepting an order. It adds a table number, shop id and dvSn to the order id and
 * user id inherited from OrderBaseRequest. The setters store values without any checks, so a field
 * left unset stays null.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAcceptRequest extends OrderBaseRequest {
    private String tableNo;
    private String shopId;
    private String dvSn;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public String getDvSn() {
        return dvSn;
    }

    public void setDvSn(String dvSn) {
        this.dvSn = dvSn;
    }
    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
