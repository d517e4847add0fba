/*
 * Builds a horizontal row of equal-width filter items from a list, colors the selected item's
 * title and reports clicks to a listener. Each item is found by its child index and the tags on
 * its title and red dot, so setText, showRedPoint and hideRedPoint expect the positions produced
 * by init.
 */
package com.lorrezo.android.app.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.utils.DimUtils;

import java.util.List;

/**
 * 订单列表的筛选栏：一行筛选项，点击选中并回调
 * 每个筛选项是一个FrameLayout，子view为名称TextView（tag "filter_title"）和红点View（tag "filter_red_point"）
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class FilterView extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#F24E3E");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Starts at 0, so the first item is drawn as selected before any click.
     */
    private int currentPosition = 0;
    private onFilterClickListener filterClickListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds one child per FilterItem in list order, so child index matches item index.
     */
    public void init(List<FilterItem> items) {
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            // Final copy of the index for the click listener to capture.
            final int position = i;
            FrameLayout item = new FrameLayout(context);

            TextView title = new TextView(context);
            title.setTag("filter_title");
            title.setText(items.get(i).getName());
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            item.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            View redPoint = new View(context);
            redPoint.setTag("filter_red_point");
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            redPoint.setBackground(dot);
            // Hidden until showRedPoint is called for this position.
            redPoint.setVisibility(View.GONE);
            int dotSize = DimUtils.dp2Px(context, 6);
            // A 6 dp dot pinned to the item's top-right corner, inset 8 dp on both sides.
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
            dotParams.topMargin = DimUtils.dp2Px(context, 8);
            dotParams.rightMargin = DimUtils.dp2Px(context, 8);
            item.addView(redPoint, dotParams);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored and recolored before the listener runs, so
                    // getCurrentPosition inside onSelect already returns the clicked index.
                    currentPosition = position;
                    updateStyles();
                    filterClickListener.onSelect(position);
                }
            });
            // Zero width with weight 1 splits the row evenly: three items in 360 px get 120 px
            // each.
            addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Colors the initial selection once all items exist.
        updateStyles();
    }

    /**
     * The selected title gets SELECTED_COLOR and every other title NORMAL_COLOR; it walks all
     * children, so each child needs a filter_title view.
     */
    private void updateStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewWithTag("filter_title")).setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public void setFilterClickListener(onFilterClickListener listener) {
        this.filterClickListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setText(int position, String text) {
        ((TextView) getChildAt(position).findViewWithTag("filter_title")).setText(text);
    }

    public void showRedPoint(int position) {
        getChildAt(position).findViewWithTag("filter_red_point").setVisibility(View.VISIBLE);
    }

    public void hideRedPoint(int position) {
        getChildAt(position).findViewWithTag("filter_red_point").setVisibility(View.GONE);
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface onFilterClickListener {
        void onSelect(int position);
    }
}
