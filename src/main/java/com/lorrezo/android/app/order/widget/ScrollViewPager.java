/*
 * A ViewPager subclass that adds no behavior, so all paging comes from the support library parent.
 */
package com.lorrezo.android.app.order.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 订单状态页的ViewPager（可在布局中使用）
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class ScrollViewPager extends ViewPager {

    /**
     * This is the only constructor, so code that creates the view directly must also pass an
     * AttributeSet.
     */
    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
