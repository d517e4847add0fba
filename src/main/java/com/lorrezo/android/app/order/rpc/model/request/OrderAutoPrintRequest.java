/*
 * Payload for automatic printing. It adds a device id, print type, bizType, shop id and a map of
 * extra string entries to the inherited order and user ids. The fields are declared in mixed order
 * among the accessors but act as plain properties.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

/**
 * <p>
 * 自动打印
 * </p>
 *
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAutoPrintRequest extends OrderBaseRequest {
    private String deviceId;
    private String printType;
    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPrintType() {
        return printType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * This bizType belongs to the payload itself. It is separate from BaseRequest.bizType, which
     * names the RPC operation on the envelope.
     */
    private String bizType;

    private String shopId;

    private Map<String, String> extInfos;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public Map<String, String> getExtInfos() {
        return extInfos;
    }

    /**
     * The map is stored by reference, not copied, so later changes the caller makes to it also
     * show up here.
     */
    public void setExtInfos(Map<String, String> extInfos) {
        this.extInfos = extInfos;
    }

}
