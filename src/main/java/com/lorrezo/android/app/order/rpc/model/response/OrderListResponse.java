/*
 * Page of an order list returned by RPC: Block items, a next-page flag, the time of the last
 * order, and an extInfo map of loosely typed values. The derived getters read one or two extInfo
 * keys, convert the value to text, and fall back to a fixed default when the map or key is absent
 * or conversion fails. showTips and getDeskRepertory also parse a JSON array stored as text under
 * their key.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.rpc.model.BaseRespVO;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.model.DeskRepertoryItem;
import com.lorrezo.android.app.order.rpc.model.Block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderListResponse extends BaseRespVO {

    public List<Block> blocks;

    /**
     * 是否有下一页
     */
    public boolean hasNextPage;

    /**
     * 最后一单的时间
     */
    public String lastOrderDate;

    /**
     * 扩展信息，各开关与统计字段
     */
    public Map<String, Object> extInfo;


    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }


    public boolean hasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    /**
     * Reads shop_order as text and parses it as a JSON array, skipping null elements. Returns true
     * at the first object whose payType is PAY_BEFORE_PICK and whose bizMode is REGULAR. A missing
     * key, empty text, empty array, no match or any parse exception all give false. Example:
     * [{"payType":"PAY_BEFORE_PICK","bizMode":"REGULAR"}] gives true, but the same object without
     * bizMode gives false.
     */
    public boolean showTips() {
        try {
            if (extInfo != null && extInfo.get("shop_order") != null) {
                String ext = String.valueOf(extInfo.get("shop_order"));
                if (!TextUtils.isEmpty(ext)) {
                    JSONArray jsonArray = JSON.parseArray(ext);
                    if (jsonArray == null || jsonArray.size() == 0) {
                        return false;
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }
                        String payType = jsonObject.getString("payType");
                        String bizMode = jsonObject.getString("bizMode");
                        if (TextUtils.equals(payType, "PAY_BEFORE_PICK") && TextUtils.equals(bizMode, "REGULAR")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns tabSum as text via String.valueOf, so a stored 12 comes back as "12". Returns null
     * when the map or key is absent.
     */
    public String getTabSum() {
        String totalStr = null;

        if (extInfo != null && extInfo.get("tabSum") != null) {
            totalStr = String.valueOf(extInfo.get("tabSum"));
        }

        return totalStr;
    }
    
    /**
     * Boolean.valueOf on the value's text is true only for "true" in any case, so a stored "1" or
     * "yes" reads false. An absent map or key also gives false. The next two switch getters follow
     * the same rule with their own keys.
     */
    public boolean isAutoPreOrderSwitch() {
        boolean result = false;

        if (extInfo != null && extInfo.get("autoPreOrderSwitch") != null) {
            result = Boolean.valueOf(extInfo.get("autoPreOrderSwitch").toString());
        }

        return result;
    }

    public boolean isAutoOrderSwitch() {
        boolean result = false;

        if (extInfo != null && extInfo.get("autoOrderSwitch") != null) {
            result = Boolean.valueOf(extInfo.get("autoOrderSwitch").toString());
        }

        return result;
    }

    public boolean isOrderServiceSwitch() {
        boolean result = false;

        if (extInfo != null && extInfo.get("isOrderServiceSwitch") != null) {
            result = Boolean.valueOf(extInfo.get("isOrderServiceSwitch").toString());
        }

        return result;
    }

    /**
     * Same rule as the other switch getters, using the key reserversionOrderSwitch.
     */
    public boolean isReserversionOrderSwitch() {
        boolean result = false;
        
        if (extInfo != null && extInfo.get("reserversionOrderSwitch") != null) {
            result = Boolean.valueOf(extInfo.get("reserversionOrderSwitch").toString());
        }
        
        return result;
    }
    
    /**
     * True when notifyMobileNo is present and its text is non-empty. Only presence is checked, not
     * the number's format.
     */
    public boolean hasPhone() {
        boolean result = false;

        if (extInfo != null && extInfo.get("notifyMobileNo") != null) {
            result = !TextUtils.isEmpty(extInfo.get("notifyMobileNo").toString());
        }

        return result;
    }

    /**
     * Defaults to 1800 when the key is missing. Text that is not a whole number, such as "30.5",
     * makes Long.valueOf throw, and the caught exception leaves 1800. The value is returned as
     * given, with no unit conversion.
     */
    public long getRemindTime() {
        long result = 1800L;
        try {
            if (extInfo != null && extInfo.get("remindTime") != null) {
                result = Long.valueOf(extInfo.get("remindTime").toString());
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same pattern with a default of 0: "3" gives 3, while "abc" or a value beyond the int range
     * gives 0.
     */
    public int getOrderOvertimeCount() {
        int result = 0;
        try {
            if (extInfo != null && extInfo.get("systemOvertimeOrderNum") != null) {
                result = Integer.valueOf(extInfo.get("systemOvertimeOrderNum").toString());
            }
        } catch (Exception e) {
        }

        return result;
    }
    
    /**
     * Needs both inventoryUniqueId and inventoryAlertInfo, or it returns null. The alert text is
     * parsed as a JSON array, and each non-null object becomes a DeskRepertoryItem built from
     * timeGap, tableType and stockNum.
     */
    public DeskRepertory getDeskRepertory() {
        DeskRepertory result = null;
        try {
            if (extInfo != null && extInfo.get("inventoryUniqueId") != null && extInfo.get("inventoryAlertInfo") != null) {
                DeskRepertory deskRepertory = new DeskRepertory();
                deskRepertory.setInventoryUniqueId(String.valueOf(extInfo.get("inventoryUniqueId")));
                
                deskRepertory.setInventoryAlertInfo(new ArrayList<DeskRepertoryItem>());
                String ext = String.valueOf(extInfo.get("inventoryAlertInfo"));
                if (!TextUtils.isEmpty(ext)) {
                    JSONArray jsonArray = JSON.parseArray(ext);
                    // An empty array returns null, not the partly built DeskRepertory, which is
                    // the same result as when the keys are absent.
                    if (jsonArray == null || jsonArray.size() == 0) {
                        return result;
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }
                        DeskRepertoryItem deskRepertoryItem = new DeskRepertoryItem();
                        deskRepertoryItem.setTimeGap(jsonObject.getString("timeGap"));
                        deskRepertoryItem.setTableType(jsonObject.getString("tableType"));
                        // Any exception in this loop is caught below. result is only assigned
                        // after the loop, so the method then returns null and discards items
                        // already added.
                        deskRepertoryItem.setNum(jsonObject.getInteger("stockNum"));
                        deskRepertory.getInventoryAlertInfo().add(deskRepertoryItem);
                    }
                    result = deskRepertory;
                }
            }
        } catch (Exception e) {
        }
        
        return result;
    }

    /**
     * @return the extInfo
     */
    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    /**
     * @param extInfo the extInfo to set
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }
}
