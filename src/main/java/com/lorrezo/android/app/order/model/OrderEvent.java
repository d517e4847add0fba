/*
 * Mutable event object describing an order change: a type string, an order id, an app key and
 * three auto-mode flags. The string constants list the type values defined here. Every field
 * starts null or false until it is set.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class OrderEvent {
    /**
     * These constants are the values meant for type, but setType accepts any string and checks
     * nothing against them.
     */
    public static final String ORDER_NEW_EVENT = "order_new";

    public static final String ORDER_REMOVE_EVENT = "order_remove";

    public static final String ORDER_RESERVE_EVENT = "order_reserve";

    public static final String ORDER_AUTO_EVENT = "order_auto";

    public static final String ORDER_REFUND_EVENT = "order_refund";

    public static final String ORDER_PRINT_FAIL_EVENT = "order_print_fail";

    public static final String REFRESH_TAB_EVENT = "order_refresh";

    public static final String ORDER_OVERTIME_EVENT = "order_overtime";

    private String type;

    private String orderId;

    /**
     * autoMode is stored apart from autoOrder and autoPreOrder; no method here derives one flag
     * from the others, so senders must set each one they need.
     */
    private boolean autoMode;

    private boolean autoOrder;

    private boolean autoPreOrder;

    private String appKey;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOrderId() { return orderId; }

    public boolean isAutoMode() {
        return autoMode;
    }

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public boolean isAutoOrder() {
        return autoOrder;
    }

    public void setAutoOrder(boolean autoOrder) {
        this.autoOrder = autoOrder;
    }

    public boolean isAutoPreOrder() {
        return autoPreOrder;
    }

    public void setAutoPreOrder(boolean autoPreOrder) {
        this.autoPreOrder = autoPreOrder;
    }
}
