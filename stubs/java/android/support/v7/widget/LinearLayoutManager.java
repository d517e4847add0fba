/* Stand-in for the support library's android.support.v7.widget.LinearLayoutManager (not served anywhere
 * reachable): the vertical layout of the RecyclerView stand-in; answers the visible positions from the
 * laid-out item views' bounds (item view index = adapter position). */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.isLaidOut() && child.getVisibility() != View.GONE
                    && ((child.getTop() >= top && child.getBottom() <= bottom) || (child.getBottom() > top && child.getTop() < bottom))) {
                return i;
            }
        }
        return -1;
    }

    public int findLastCompletelyVisibleItemPosition() {
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (child.isLaidOut() && child.getVisibility() != View.GONE && child.getTop() >= top && child.getBottom() <= bottom) {
                return i;
            }
        }
        return -1;
    }
}
