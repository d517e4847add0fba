/*
 * Payload for printing one order. It adds a print type string to the inherited order and user ids,
 * without the device, shop or extra fields of the auto-print payload.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * <p/>
 *              订单打印
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderPrintRequest extends OrderBaseRequest {
    private String printType;

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }
}
