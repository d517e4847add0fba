/*
 * Serializable holder for one page block. blockId ties the content to a position on the page, data
 * holds that content, and templateId and templateJson identify and carry its template.
 */
package com.lorrezo.android.app.order.rpc.model;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class Block implements Serializable {
    /**
     * 数据的json串
     */
    public Object data;
    /**
     * block 串，对应页面的一个位置，不同位置相同的姿势
     */
    public String blockId;
    /**
     * 模板id
     */
    public String templateId;
    /**
     * 模板json串
     */
    public String templateJson;
}
