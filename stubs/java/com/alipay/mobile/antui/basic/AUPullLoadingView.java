/* Stand-in for the host UI library antui's AUPullLoadingView (not available here): the loading indicator shown
 * above the content of an AUPullRefreshView while it is pulled down or refreshing; a plain row with a label. */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUPullLoadingView extends LinearLayout {

    public AUPullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("正在刷新…");
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        addView(label);
    }
}
