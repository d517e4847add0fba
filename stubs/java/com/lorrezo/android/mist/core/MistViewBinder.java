/* Stand-in for the Mist template renderer's MistViewBinder (not available here): binds data to a view tree;
   every TextView whose tag is a key of the data gets that value as text. */
package com.lorrezo.android.mist.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrezo.android.mist.api.TemplateModel;

import java.util.Map;

public class MistViewBinder {
    private static final MistViewBinder INSTANCE = new MistViewBinder();

    public static MistViewBinder from() {
        return INSTANCE;
    }

    public void bind(Object env, TemplateModel model, Object data, View view, Actor actor) {
        bindView((Map<?, ?>) data, view);
    }

    private void bindView(Map<?, ?> data, View view) {
        if (view instanceof TextView) {
            Object tag = view.getTag();
            if (tag != null && data.containsKey(tag)) {
                Object value = data.get(tag);
                ((TextView) view).setText(value == null ? "" : String.valueOf(value));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindView(data, group.getChildAt(i));
            }
        }
    }
}
