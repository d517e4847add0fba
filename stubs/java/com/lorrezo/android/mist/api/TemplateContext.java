/* Stand-in for the Mist template renderer's TemplateContext (not available here): what a resolver gets at bind. */
package com.lorrezo.android.mist.api;

import android.view.View;

public class TemplateContext {
    public Object data;
    public View rootView;
    public Object env;
    public TemplateModel model;
}
