/*
 * Draws a scrollable tab row bound to a ViewPager, with one tab per adapter page holding a title
 * and a count badge. A selection indicator, underline and dividers are painted in onDraw.
 * setViewPager builds the tabs and installs an internal page listener. Page scroll callbacks
 * update the current position and fractional offset, which onDraw uses to slide the indicator
 * between tabs and scrollToChild uses to keep the current tab in view. Tab clicks change the pager
 * page, so selection flows back through that listener, which also forwards every callback to the
 * listener set on the strip.
 */
package com.lorrezo.android.app.order.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.utils.DimUtils;

/**
 * 订单状态切换tab：每个ViewPager页面一个tab（标题 + 红点），下方画选中指示条
 * 每个tab是一个FrameLayout，子view为标题TextView（tag "tab_title"）和红点TextView（tag "tab_red_point"）
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    /**
     * Installed on the pager by setViewPager; it updates this strip and then forwards to
     * delegatePageListener.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Receives every pager callback after the strip has handled it, since setViewPager takes the
     * pager's own listener slot.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    /**
     * 0 until setViewPager runs; scrollToChild and onDraw do nothing while it is 0.
     */
    private int tabCount;
    private int currentPosition = 0;
    /**
     * Fraction between currentPosition and the next page, from 0 to just under 1, used to
     * interpolate the indicator.
     */
    private float currentPositionOffset = 0f;
    /**
     * Last scroll target, so scrollTo is skipped when a new target equals it.
     */
    private int lastScrollX = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * Pixels subtracted from a tab's left edge when scrolling to it, except for the first tab at
     * offset 0.
     */
    private int scrollOffset;
    private int tabBackgroundResId = 0;
    /**
     * When true each tab gets an equal share of the width; otherwise each wraps its title.
     */
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;

    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;
    /**
     * Same as tabTextColor by default, so the selected tab looks the same until
     * setSelectedTextColorResource is called.
     */
    private int selectedTabTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, which the weighted tabs of
        // shouldExpand need.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and onDraw paints the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The dp defaults are computed first so each attribute below falls back to them when
        // unset.
        indicatorHeight = DimUtils.dp2Px(context, 3);
        underlineHeight = DimUtils.dp2Px(context, 1);
        dividerPadding = DimUtils.dp2Px(context, 12);
        tabPadding = DimUtils.dp2Px(context, 16);
        scrollOffset = DimUtils.dp2Px(context, 52);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(DimUtils.dp2Px(context, 1));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager; other code gets the callbacks by registering
        // through setOnPageChangeListener on the strip.
        pager.setOnPageChangeListener(pageListener);
        // Rebuilds every tab from the adapter, so calling this again after the page set changes
        // refreshes the strip; null titles become empty strings.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted so the scroll runs after the new tabs have been laid out and have real left
        // edges.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void addTab(final int position, String title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        }

        TextView titleView = new TextView(context);
        titleView.setTag("tab_title");
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setPadding(tabPadding, 0, tabPadding, 0);
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView redPoint = new TextView(context);
        redPoint.setTag("tab_red_point");
        redPoint.setTextColor(Color.WHITE);
        redPoint.setTextSize(10);
        redPoint.setGravity(Gravity.CENTER);
        int pointSize = DimUtils.dp2Px(context, 16);
        // The minimum width equals the height and the corner radius is half of it, so a one-digit
        // count is a circle and longer counts stretch into a pill.
        redPoint.setMinWidth(pointSize);
        redPoint.setPadding(DimUtils.dp2Px(context, 4), 0, DimUtils.dp2Px(context, 4), 0);
        GradientDrawable pointBackground = new GradientDrawable();
        pointBackground.setColor(Color.RED);
        pointBackground.setCornerRadius(pointSize / 2f);
        redPoint.setBackground(pointBackground);
        redPoint.setVisibility(View.GONE);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pointSize, Gravity.TOP | Gravity.RIGHT);
        pointParams.topMargin = DimUtils.dp2Px(context, 4);
        tab.addView(redPoint, pointParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the page triggers the pager listener, which restyles and redraws the
                // strip.
                pager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams tabParams = shouldExpand
            ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at its page index so child order matches page order, which titleAt and
        // redPointAt rely on.
        tabsContainer.addView(tab, position, tabParams);
    }

    private TextView titleAt(int position) {
        return (TextView) tabsContainer.getChildAt(position).findViewWithTag("tab_title");
    }

    private TextView redPointAt(int position) {
        return (TextView) tabsContainer.getChildAt(position).findViewWithTag("tab_red_point");
    }

    private void updateTabStyles() {
        // Reads the pager's current item rather than currentPosition, which can still hold a
        // partly scrolled page.
        int selected = getCurrentPosition();
        for (int i = 0; i < tabCount; i++) {
            TextView title = titleAt(i);
            title.setTextSize(tabTextSize);
            title.setAllCaps(textAllCaps);
            title.setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabCount) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Worked case: with scrollOffset 156 px, tab 2 at left 300 and offset 0 scrolls to 144;
        // tab 0 at offset 0 is not shifted and scrolls to its left edge, 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabCount) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While dragging toward the next tab the edges blend linearly: current tab 0–200, next tab
        // 200–350 and offset 0.5 give a line from 100 to 275.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab container, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider after each tab except the last, inset dividerPadding from top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Each style setter stores its value and reapplies styles to the existing tabs at once.
     */
    public void setTextSize(int textSizeSp) {
        this.tabTextSize = textSizeSp;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setText(int position, String text) {
        titleAt(position).setText(text);
    }

    public void showRedPoint(int position, int count) {
        TextView redPoint = redPointAt(position);
        // The count is shown as given, including 0; hiding is left to hideRedPoint.
        redPoint.setText(String.valueOf(count));
        redPoint.setVisibility(View.VISIBLE);
    }

    public void hideRedPoint(int position) {
        redPointAt(position).setVisibility(View.GONE);
    }

    /** 红点跳动一下，提示有新消息 */
    public void showAnimator(int position) {
        // Scales the badge to 1.4 and back in 400 ms; it does not change visibility, so a hidden
        // badge shows no motion.
        ObjectAnimator.ofPropertyValuesHolder(redPointAt(position),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.4f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.4f, 1f)).setDuration(400).start();
    }

    public int getCurrentPosition() {
        // 0 before a pager is attached.
        return pager == null ? 0 : pager.getCurrentItem();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabCount) {
                // Scrolls in step with the page: offset 0.5 on a 200 px tab adds 100 px to the
                // target.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so the indicator follows the drag.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resets the blend so the indicator sits fully under the selected tab.
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, snaps the strip to the current tab with no partial
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
