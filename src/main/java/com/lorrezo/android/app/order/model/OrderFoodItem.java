/*
 * Plain data holder for one ordered dish: name, quantity and total amount as strings, lists of
 * practice and specification strings, and a list of OrderFoodDetailItem sub-dishes for packages.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class OrderFoodItem {
    private String dishName;
    /**
     * Stored as text, like totalAmount, so callers must parse it before any computation.
     */
    private String quantity;
    /**
     * The list fields stay null until set. Setters store the given list reference directly and
     * getters return that same reference, so a change made through either side is seen by the
     * other.
     */
    private List<String> practice;
    private List<String> specification;
    private String totalAmount;
    /**
     * Null unless set, so a dish without package contents may carry null here rather than an empty
     * list.
     */
    private List<OrderFoodDetailItem> packages;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<String> getPractice() {
        return practice;
    }

    public void setPractice(List<String> practice) {
        this.practice = practice;
    }

    public List<String> getSpecification() {
        return specification;
    }

    public void setSpecification(List<String> specification) {
        this.specification = specification;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<OrderFoodDetailItem> getPackages() {
        return packages;
    }

    public void setPackages(List<OrderFoodDetailItem> packages) {
        this.packages = packages;
    }
}
