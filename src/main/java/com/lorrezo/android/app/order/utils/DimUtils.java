/*
 * Converts layout sizes to pixels: one method sums resource dimensions for a circle view block,
 * and the other turns dp into rounded pixels.
 */
package com.lorrezo.android.app.order.utils;

import android.content.Context;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class DimUtils {
    public static int getCicleViewHeight(Context context, Boolean hasBanner) {
        // Each dimension is cast to int on its own before the sum, then a margin is added above
        // and below.
        int height = (int) context.getResources().getDimension(R.dimen.cicleview_height) + (int) context.getResources().getDimension(R.dimen.select_view_height);
        return height + 2 * getCicleViewMargin(context);
    }

    private static int getCicleViewMargin(Context context) {
        return (int) context.getResources().getDimension(R.dimen.cicleview_margin);
    }

    public static int dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Falls back to 1.5 when density reports 0, so the result is not always 0.
        if (scale == 0) {
            scale = 1.5f;
        }
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at 1.5 gives 4.5 + 0.5 = 5,
        // where plain truncation would give 4.
        return (int) ((dp * scale) + 0.5f);
    }
}
