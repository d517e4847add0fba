/*
 * Payload for moving an order to another table. It adds only the table number to the inherited
 * order and user ids.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderChangeTableRequest extends OrderBaseRequest {
    /**
     * <p>
     * 桌号
     * </p>
     */
    private String tableNo;

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
