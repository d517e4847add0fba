/*
 * Shows a one-time popup below an anchor view, using a stored boolean so later calls return
 * without showing anything.
 */
package com.lorrezo.android.app.order.activity.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.utils.SpUtils;

/**
 * 右上角菜单的新手引导，只显示一次
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class UserGuideView {
    private static final String GUIDE_SHOWN_KEY = "order_user_guide_shown";

    public static void show(Activity activity, View anchor) {
        if (SpUtils.getBoolean(GUIDE_SHOWN_KEY, false)) {
            return;
        }
        // The flag is written before the popup is built, so the guide counts as shown even if it
        // is never seen or dismissed.
        SpUtils.putBoolean(GUIDE_SHOWN_KEY, true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.order_user_guide_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background, here fully transparent, is what lets an outside touch dismiss the popup on
        // older platform versions; tapping the content dismisses it too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
