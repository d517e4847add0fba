/*
 * Extends a list with an optional loading footer and asks a listener for more rows when the footer
 * scrolls into view. A loadingMore flag allows one request at a time until notifyMoreFinish or
 * reset clears it, and notifyMoreFinish(false) turns auto loading off. A scroll listener is also
 * told about every scroll, whether or not loading triggers.
 */
package com.lorrezo.android.app.order.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.utils.DimUtils;

/**
 * 可自动加载更多的列表：开启footer后在列表末尾显示加载行，加载行出现在屏幕内时回调LoadMoreListener.onLoadMore，
 * 直到notifyMoreFinish；每次滚动/布局后回调LastCompleteVisibleItemListener.onScroll
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class LoadMoreRecyclerView extends RecyclerView {

    private final TextView footerView;
    private boolean footerEnable = false;
    private boolean autoLoadMoreEnable = false;
    /**
     * Set when onLoadMore fires, so further scrolls do not request again until the load finishes.
     */
    private boolean loadingMore = false;
    private LoadMoreListener loadMoreListener;
    private LastCompleteVisibleItemListener lastCompleteVisibleItemListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setText("加载中…");
        footerView.setGravity(Gravity.CENTER);
        int padding = DimUtils.dp2Px(context, 12);
        footerView.setPadding(0, padding, 0, padding);
    }

    public void setFooterEnable(boolean enable) {
        footerEnable = enable;
        // Removing first keeps repeated enabling from adding the footer twice.
        removeView(footerView);
        if (enable) {
            addView(footerView);
        }
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLastCompleteVisibleItemListener(LastCompleteVisibleItemListener listener) {
        this.lastCompleteVisibleItemListener = listener;
    }

    /**
     * Requires an adapter to be set.
     */
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void notifyItemRemoved() {
        notifyDataSetChanged();
    }

    /** 加载更多结束，hasMore为false时不再自动加载 */
    public void notifyMoreFinish(boolean hasMore) {
        setAutoLoadMoreEnable(hasMore);
        loadingMore = false;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears a pending load and returns to the top, so the footer can trigger again on the next
     * scroll.
     */
    public void reset() {
        loadingMore = false;
        scrollToPosition(0);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Re-attaches the footer whenever it has lost its parent while enabled, before measuring.
        if (footerEnable && footerView.getParent() == null) {
            addView(footerView);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (lastCompleteVisibleItemListener != null) {
            lastCompleteVisibleItemListener.onScroll();
        }
        // Fires only when not scrolling up, with the footer laid out and its top above the bottom
        // padding edge: in a 1000 px list with 20 px bottom padding, a footer top at 970 triggers
        // and one at 990 does not.
        if (loadMoreListener != null && footerEnable && autoLoadMoreEnable && !loadingMore && dy >= 0
                && footerView.isLaidOut()
                && footerView.getTop() < getHeight() - getPaddingBottom()) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface LoadMoreListener {
        void onLoadMore();
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface LastCompleteVisibleItemListener {
        void onScroll();
    }
}
