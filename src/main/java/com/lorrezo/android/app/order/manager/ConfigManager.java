/*
 * Reads feature switches from JSON stored in the first client-user config record held by
 * BaseDataAccessService. getConfigValue fetches the JSON string for a key; the two switch methods
 * parse it on every call and walk a two-level object, returning false whenever the string, an
 * object or a key on the path is missing.
 */
package com.lorrezo.android.app.order.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.bizcommon.basedatamng.service.BaseDataAccessService;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseUserClientConfigVO;
import com.lorrezo.android.bizcommon.basedatamng.service.utils.MicroServiceUtil;

import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Resolved once in the constructor; if it is null then, every lookup returns null for the life
     * of the singleton, since it is never retried.
     */
    private BaseDataAccessService dataService;
    /**
     * Key under which the JSON holding both switch groups is stored in the config map.
     */
    private final String grayConfigName = "CATERING_ORDER_GRAY_CONFIG";

    public ConfigManager() {
        dataService = MicroServiceUtil.getExtServiceByInterface(BaseDataAccessService.class);
    }

    public synchronized static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * For example {"order_print_switch":{"order_auto_print_switch":true}} yields true, while a
     * missing inner key yields false.
     */
    public boolean isOrderAutoPrintEnable() {
        String grayConfig = getConfigValue(grayConfigName);
        if (!TextUtils.isEmpty(grayConfig)) {
            JSONObject json = JSON.parseObject(grayConfig);
            if (json != null && json.containsKey("order_print_switch")) {
                JSONObject printConfig = json.getJSONObject("order_print_switch");
                if (printConfig != null && printConfig.containsKey("order_auto_print_switch")) {
                    return printConfig.getBoolean("order_auto_print_switch");
                }
            }
        }
        return false;
    }

    /**
     * Same walk as the print switch, under the actions group and the manual-receive key.
     */
    public boolean isOrderAcceptNewEnable() {
        String grayConfig = getConfigValue(grayConfigName);
        if (!TextUtils.isEmpty(grayConfig)) {
            JSONObject json = JSON.parseObject(grayConfig);
            if (json != null && json.containsKey("order_actions_switch")) {
                JSONObject actionsConfig = json.getJSONObject("order_actions_switch");
                if (actionsConfig != null && actionsConfig.containsKey("order_manual_receive_switch")) {
                    return actionsConfig.getBoolean("order_manual_receive_switch");
                }
            }
        }
        return false;
    }

    /**
     * Only the first record of the list is consulted, and it is cast to BaseUserClientConfigVO.
     */
    private String getConfigValue(String key) {
        if (dataService == null) {
            return null;
        }
        List<?> list = dataService.getDataByBizType("biztype_of_stage", "client_user_config");
        if (list != null && list.size() > 0) {
            BaseUserClientConfigVO vo = (BaseUserClientConfigVO) list.get(0);
            return (vo == null || vo.configs == null) ? null : vo.configs.get(key);
        }
        return null;
    }
}
