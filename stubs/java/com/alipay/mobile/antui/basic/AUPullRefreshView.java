/* Stand-in for the host UI library antui's AUPullRefreshView (not available here): a FrameLayout around the
 * content that, when the pull is enabled and the listener's canRefresh() is true, follows a downward touch drag,
 * shows the listener's overview (getOverView()) on top and, when released after pulling at least 60dp, calls
 * onRefresh() and stays in the refreshing state until refreshFinished(). */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AUPullRefreshView extends FrameLayout {

    public interface RefreshListener {
        void onRefresh();

        AUPullLoadingView getOverView();

        boolean canRefresh();
    }

    private RefreshListener refreshListener;
    private AUPullLoadingView overView;
    private boolean enablePull = false;
    private boolean pulling = false;
    private boolean refreshing = false;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public AUPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnablePull(boolean enablePull) {
        this.enablePull = enablePull;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        overView = refreshListener.getOverView();
        overView.setVisibility(GONE);
        addView(overView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void refreshFinished() {
        refreshing = false;
        moveContent(0);
    }

    private boolean canPull() {
        return enablePull && !refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling
                && ev.getY() - downY > touchSlop && refreshListener.canRefresh()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        float distance = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && distance > touchSlop && refreshListener.canRefresh()) {
                    pulling = true;
                }
                if (pulling) {
                    moveContent((int) Math.max(0, distance));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && distance >= threshold) {
                    refreshing = true;
                    moveContent(threshold);
                    refreshListener.onRefresh();
                } else {
                    moveContent(0);
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                pulling = false;
                break;
        }
        return true;
    }

    /** Shifts the content down by offset and shows the overview while the offset is not 0. */
    private void moveContent(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != overView) {
                child.setTranslationY(offset);
            }
        }
        overView.setVisibility(offset > 0 ? VISIBLE : GONE);
    }
}
