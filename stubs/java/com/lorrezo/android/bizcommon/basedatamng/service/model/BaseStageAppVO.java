/* Stand-in for the merchant host's stage app item (base data "biztype_of_stage", not available
   here): one entry of a stage (a tab or a menu item) as the host delivers it. Values are set by
   the start example / tests. */
package com.lorrezo.android.bizcommon.basedatamng.service.model;

import java.io.Serializable;
import java.util.Map;

public class BaseStageAppVO implements Serializable {
    private String appId;
    private String appName;
    private String url;
    private String spmId;
    private Map<String, String> extInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpmId() {
        return spmId;
    }

    public void setSpmId(String spmId) {
        this.spmId = spmId;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
