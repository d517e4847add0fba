/* Stand-in for the host block system's TemplateData (not available here): a list item carrying the block's data. */
package com.lorrezo.android.block;

import com.alibaba.fastjson.JSONObject;

public class TemplateData implements IDelegateData {
    public JSONObject bizData;

    @Override
    public String uniqueKey() {
        return null;
    }
}
