/* Stand-in for the host block system's DynamicModel (not available here): a list item rendered by a template. */
package com.lorrezo.android.block;

import com.lorrezo.android.mist.api.TemplateModel;

import java.util.HashMap;
import java.util.Map;

public class DynamicModel extends TemplateData {
    public TemplateModel templateModel;
    public Map<String, Object> mShareData = new HashMap<>();
}
