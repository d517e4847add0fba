/*
 * Plain data holder for one sub-dish inside a package dish, as listed in OrderFoodItem.packages,
 * with both name and quantity kept as strings.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class OrderFoodDetailItem {
    private String subDishName;
    /**
     * Quantity is a String, not a number, so any arithmetic on it must parse it first.
     */
    private String subDishQuantity;

    public String getSubDishName() {
        return subDishName;
    }

    public void setSubDishName(String subDishName) {
        this.subDishName = subDishName;
    }

    public String getSubDishQuantity() {
        return subDishQuantity;
    }

    public void setSubDishQuantity(String subDishQuantity) {
        this.subDishQuantity = subDishQuantity;
    }
}
