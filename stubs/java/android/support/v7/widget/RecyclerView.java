/* Stand-in for the support library's android.support.v7.widget.RecyclerView (not served anywhere reachable):
 * a small working vertical list. It creates and binds one ViewHolder per adapter item (holders are reused by
 * view type when the list is re-built), re-builds on every notify*, lays the item views out top to bottom,
 * scrolls by a content offset (scrollBy, scrollToPosition) and calls onScrolled after each scroll
 * and after a layout that changed the list. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final SparseArray<List<ViewHolder>> pool = new SparseArray<>();
    private int scrollOffset = 0;
    private int pendingScrollPosition = -1;
    private boolean listChanged = false;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        // Creates and binds a holder for every adapter item right away. The library's RecyclerView
        // instead creates views only during layout, and only for the items that fit on screen.
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // No requestLayout here, and a null manager throws here, unlike the library, which accepts
        // null.
        layoutManager.recyclerView = this;
    }

    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    /** Called after the list scrolled by dy (and with 0, 0 after a layout that changed the list). */
    public void onScrolled(int dx, int dy) {
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : holders) {
            List<ViewHolder> list = pool.get(holder.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                pool.put(holder.itemViewType, list);
            }
            list.add(holder);
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                List<ViewHolder> list = pool.get(type);
                ViewHolder holder;
                if (list != null && !list.isEmpty()) {
                    holder = list.remove(list.size() - 1);
                } else {
                    holder = adapter.onCreateViewHolder(this, type);
                    holder.itemViewType = type;
                }
                adapter.onBindViewHolder(holder, i);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
        listChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(
                getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                getChildMeasureSpec(unspecified, lp.topMargin + lp.bottomMargin, lp.height));
            contentHeight += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin);
        }
        setMeasuredDimension(
            resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
            resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int oldOffset = scrollOffset;
        if (pendingScrollPosition >= 0 && pendingScrollPosition < getChildCount()) {
            // Puts the item's top at the top of the content, clamped to the scroll range. The
            // library's LinearLayoutManager scrolls only as far as needed to bring the item into
            // view.
            scrollOffset = contentTopOf(pendingScrollPosition);
        }
        pendingScrollPosition = -1;
        scrollOffset = clampOffset(scrollOffset);
        layoutChildren();
        if (changed || listChanged || oldOffset != scrollOffset) {
            listChanged = false;
            onScrolled(0, scrollOffset - oldOffset);
        }
    }

    private void layoutChildren() {
        int y = getPaddingTop() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    /** Offset of child index's top edge from the top of the content. */
    private int contentTopOf(int index) {
        int y = 0;
        for (int i = 0; i < index; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y;
    }

    private int clampOffset(int offset) {
        int contentHeight = contentTopOf(getChildCount());
        int max = Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    public void scrollBy(int x, int y) {
        int newOffset = clampOffset(scrollOffset + y);
        int dy = newOffset - scrollOffset;
        if (dy != 0) {
            scrollOffset = newOffset;
            layoutChildren();
            invalidate();
            onScrolled(0, dy);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.rebuild();
            }
        }

        public final void notifyItemRemoved(int position) {
            // Rebuilds every row, with no animation. The library updates only the removed
            // position.
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            // No check for a null itemView, unlike the library, which throws
            // IllegalArgumentException.
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }
}
