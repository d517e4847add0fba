/* Stand-in for the Mist template renderer's TemplateModel (not available here): a template's name and JSON. */
package com.lorrezo.android.mist.api;

public class TemplateModel {
    private final String name;
    private final String templateJson;

    public TemplateModel(String name, String templateJson, Object impl) {
        this.name = name;
        this.templateJson = templateJson;
    }

    public String getName() {
        return name;
    }

    public String getTemplateJson() {
        return templateJson;
    }
}
