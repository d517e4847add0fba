/*
 * Reports order-related behaviour events to the monitoring service, covering receipt, printing,
 * auto printing and push voice playback. Each method builds a new string map, turns its boolean
 * flags into fixed text values, and sends the map under its own event id with null as the first
 * argument. print also reads the printer state from the PrintManager singleton at the moment it is
 * called.
 */
package com.lorrezo.android.app.order.utils;

import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.manager.PrintManager;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class MonitorUtils {

    /**
     * 收单 monitor 单独上报
     *
     * @param preOrder  true:预订单，false:点餐
     * @param source    来源
     * @param isAuto    true:自动，false:手动
     * @param result    收单结果
     * @param reason    收单失败原因
     */
    public static void receipt(boolean preOrder, String source, boolean isAuto, String result, String reason) {
        // A new map is built for each call, so events share no state.
        Map<String, String> params = new HashMap<>();
        // preOrder selects pre_order or store_order; the source, result and reason strings pass
        // through as given, nulls included.
        if (preOrder) {
            params.put("type", "pre_order");
        } else {
            params.put("type", "store_order");
        }
        params.put("source", source);
        if (isAuto) {
            params.put("mode", "auto");
        } else {
            params.put("mode", "manual");
        }
        params.put("result", result);
        params.put("reason", reason);
        MonitorFactory.behaviorEvent(null, "merchant_app_order_receipt", params);
    }

    /**
     * 打印 monitor 单独上报
     *
     * @param type    打印类型
     * @param isAuto  触发打印的是自动触发还是手动触发
     */
    public static void print(String type, boolean isAuto, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The status reflects the printer settings at report time: when printing is disabled it
        // reports unconnect, whatever the auto setting is.
        if (PrintManager.getInstance().isEnable()) {
            if (PrintManager.getInstance().isAuto()) {
                params.put("status", "auto");
            } else {
                params.put("status", "manual");
            }
        } else {
            params.put("status", "unconnect");
        }
        // isAuto describes what triggered this print, which is separate from the printer's own
        // auto mode recorded as status.
        if (isAuto) {
            params.put("source", "auto");
        } else {
            params.put("source", "manual");
        }
        params.put("result", result);
        MonitorFactory.behaviorEvent(null, "merchant_app_order_print", params);
    }

    /**
     * 自动打印 monitor 单独上报
     */
    public static void autoPrint(String type, String action, boolean isAuto, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // action is stored as given next to type; unlike print, this method reads no printer
        // state.
        params.put("action", action);
        if (isAuto) {
            params.put("source", "auto");
        } else {
            params.put("source", "manual");
        }
        params.put("result", result);
        MonitorFactory.behaviorEvent(null, "merchant_app_order_auto_print", params);
    }

    /**
     * 推送 monitor 单独上报
     *
     * @param type        推送类型
     * @param shopMatched 门店是否匹配
     */
    public static void push(String type, boolean shopMatched) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // shopMatched becomes match or mismatch.
        if (shopMatched) {
            params.put("status", "match");
        } else {
            params.put("status", "mismatch");
        }
        // Push reports are sent under the play_voice event id.
        MonitorFactory.behaviorEvent(null, "merchant_app_order_play_voice", params);
    }
}
