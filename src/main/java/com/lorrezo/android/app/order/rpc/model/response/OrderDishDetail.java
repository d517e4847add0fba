/*
 * Plain data holder for one line of an order's dish list: type, title, count, price as text, dish
 * and spec names, practice info and an extra string map. It can hold child OrderDishDetail entries
 * in orderDish, so a list of these forms a tree.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderDishDetail {
    private String type;
    private String title;
    /**
     * Count is a primitive int, so it reads 0 when never set. Price stays a string and is not
     * parsed here.
     */
    private int count;
    private String price;
    private String dishName;
    private String specName;
    private String practiceInfo;
    private Map<String, String> extInfo;

    /**
     * Child entries of the same type. The field is null until set, and nothing here limits how
     * deep the nesting goes.
     */
    private List<OrderDishDetail> orderDish;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(String practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public List<OrderDishDetail> getOrderDish() {
        return orderDish;
    }

    /**
     * Only setter for orderDish, under this longer name; getOrderDish reads the same field.
     */
    public void setCateringOrderDishDetailPrintForMerchantResultList(List<OrderDishDetail> orderDish) {
        this.orderDish = orderDish;
    }

}
