/* Stand-in for the Mist template renderer's MistLayoutInflater (not available here): inflates a template
   by name, here an Android layout of the app found by its name. */
package com.lorrezo.android.mist.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MistLayoutInflater {
    private final Context context;

    private MistLayoutInflater(Context context) {
        this.context = context;
    }

    public static MistLayoutInflater from(Context context) {
        return new MistLayoutInflater(context);
    }

    public View inflate(String layoutName, ViewGroup parent, boolean attachToRoot) {
        int id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return LayoutInflater.from(context).inflate(id, parent, attachToRoot);
    }
}
