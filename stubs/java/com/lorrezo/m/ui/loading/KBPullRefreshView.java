/* Stand-in for the host UI library's KBPullRefreshView (not available here): the merchant app's pull-to-refresh
 * container, an AUPullRefreshView usable from a layout XML. */
package com.lorrezo.m.ui.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.alipay.mobile.antui.basic.AUPullRefreshView;

public class KBPullRefreshView extends AUPullRefreshView {

    public KBPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
