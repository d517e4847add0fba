/*
 * Print-ready order receipt returned by RPC. It extends OrderBaseResponse, so it also carries the
 * success flag, error code and message, and extInfo, and it is Serializable through that class.
 * Every receipt field, amounts and counts included, is a String, and values are returned exactly
 * as stored, with no parsing or formatting. The dish lines sit in orderDish as OrderDishDetail
 * entries, which can hold nested children of their own.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderPrintResponse extends OrderBaseResponse {

    /**
     * Kind of print, kept as free text. Nothing in this class checks it against a fixed set of
     * values.
     */
    private String printType;

    private String header;

    //用户下单数
    private String orderSum;

    //就餐人数
    private String peopleNum;

    //口碑优惠
    private String lorrezoDiscounts;

    //用户信息
    private String customerInfo;

    //取票取餐号
    private String takeNo;

    //就餐方式
    private String takeStyle;

    // 用户实际支付金额
    private String realPayAmount;

    // 订单编号
    private String orderNumber;

    // 账单编号
    private String billNumber;

    // 用餐类型
    private String dinnerType;
    
    //用餐时间
    private String bookTime;

    // 取餐时间
    private String takeFoodTimeDesc;

    //用户备注信息
    private String customerNotice;

    //业务类型
    private String businessType;
    
    //订单金额
    private String orderAmount;
    
    //预计取餐时间
    private String reserveTime;

    //门店实收
    private String shopsRealTake;

    //门店其他优惠
    private String shopsDiscounts;

    //商户其他优惠说明
    private String rtDiscount;

    //商家信息
    private String shopInfo;
    
    //核销信息
    private String  verifyOperator;
    
    //桌号
    private String tableName;
    
    /**
     * Dish lines of the receipt. The field stays null until
     * setCateringOrderDishDetailPrintForMerchantResultList is called, and that is its only setter.
     */
    private List<OrderDishDetail> orderDish;

    /**
     * @return the businessType
     */
    public String getBusinessType() {
        return businessType;
    }

    /**
     * @param businessType the businessType to set
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * @return the header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header the header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return the bookTime
     */
    public String getBookTime() {
        // bookTime, reserveTime and takeFoodTimeDesc are separate strings, and none is derived
        // from another here.
        return bookTime;
    }

    /**
     * @param bookTime the bookTime to set
     */
    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    /**
     * @return the dinnerType
     */
    public String getDinnerType() {
        return dinnerType;
    }

    /**
     * @param dinnerType the dinnerType to set
     */
    public void setDinnerType(String dinnerType) {
        this.dinnerType = dinnerType;
    }
    
    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getLorrezoDiscounts() {
        return lorrezoDiscounts;
    }

    public void setLorrezoDiscounts(String lorrezoDiscounts) {
        this.lorrezoDiscounts = lorrezoDiscounts;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getTakeNo() {
        return takeNo;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTakeNo(String takeNo) {
        this.takeNo = takeNo;
    }

    public String getTakeStyle() {
        return takeStyle;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }
    
    public void setTakeStyle(String takeStyle) {
        this.takeStyle = takeStyle;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getCustomerNotice() {
        return customerNotice;
    }

    public void setCustomerNotice(String customerNotice) {
        this.customerNotice = customerNotice;
    }

    public String getTakeFoodTimeDesc() {
        return takeFoodTimeDesc;
    }

    public void setTakeFoodTimeDesc(String takeFoodTimeDesc) {
        this.takeFoodTimeDesc = takeFoodTimeDesc;
    }

    /**
     * orderAmount is not checked against realPayAmount, shopsRealTake or the discount fields. Each
     * is stored on its own as text, so no total is computed or validated in this class.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getShopsRealTake() {
        return shopsRealTake;
    }

    public void setShopsRealTake(String shopsRealTake) {
        this.shopsRealTake = shopsRealTake;
    }

    public String getShopsDiscounts() {
        return shopsDiscounts;
    }

    public void setShopsDiscounts(String shopsDiscounts) {
        this.shopsDiscounts = shopsDiscounts;
    }

    public String getRtDiscount() {
        return rtDiscount;
    }

    public void setRtDiscount(String rtDiscount) {
        this.rtDiscount = rtDiscount;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getVerifyOperator() {
        return verifyOperator;
    }

    public void setVerifyOperator(String verifyOperator) {
        this.verifyOperator = verifyOperator;
    }

    /**
     * @return the orderDish
     */
    public List<OrderDishDetail> getOrderDish() {
        return orderDish;
    }

    /**
     * @param list the orderDish to set
     */
    public void setCateringOrderDishDetailPrintForMerchantResultList(List<OrderDishDetail> list) {
        // Stores the caller's list reference as it is, so later changes to that list show through
        // getOrderDish.
        this.orderDish = list;
    }

}
