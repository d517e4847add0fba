/*
 * Builds a menu of PopMenuItem names shown in a PopupWindow. initView inflates the frame and
 * refreshPopMenu fills the list with one tagged row per item, divider lines between rows, and an
 * estimated popup size. showAsDropDown opens the popup upward or downward depending on which half
 * of the screen holds the anchor. A row click reports the row index to the item listener and then
 * dismisses, and any dismissal reaches the dismiss listener; setData rebuilds the whole popup for
 * a new list.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrezo.android.app.order.utils.DimUtils;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;

import java.util.ArrayList;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderMoreView implements View.OnClickListener {
    /**
     * Recreated by every initView call, so a reference taken from getPopWindow no longer matches
     * after setData.
     */
    private PopupWindow popupWindow;
    /**
     * Estimated size in pixels, recomputed by refreshPopMenu and used by showAsDropDown to place
     * the popup.
     */
    private int popupWidth;
    private int popupHeight;
    private LinearLayout listLayout;
    private LinearLayout container;
    private DismissListener dismissListener;
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private OnItemAddListener itemAddListener;
    private Context context;
    private ArrayList<PopMenuItem> menuItems = new ArrayList<PopMenuItem>();
    /**
     * Width handed to the PopupWindow: WRAP_CONTENT for constructors without a width, and reused
     * by setData.
     */
    private int windowWidth = 0;

    public OrderMoreView(Context context, ArrayList<PopMenuItem> menuItems) {
        // The list must be stored before initView, because initView builds the rows from this
        // field.
        this.menuItems = menuItems;
        initView(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public OrderMoreView(Context context, ArrayList<PopMenuItem> menuItems, int windowWidth) {
        this.menuItems = menuItems;
        initView(context, windowWidth);
    }

    public OrderMoreView(Context context, ArrayList<PopMenuItem> menuItems, int windowWidth, OnItemAddListener itemAddListener) {
        // The add listener is set before initView so it is called for every row created during
        // construction.
        this.itemAddListener = itemAddListener;
        this.menuItems = menuItems;
        initView(context, windowWidth);
    }

    public OrderMoreView(Context context, ArrayList<PopMenuItem> menuItems, OnItemAddListener itemAddListener) {
        this.itemAddListener = itemAddListener;
        this.menuItems = menuItems;
        initView(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds the whole popup, including a new PopupWindow, with the stored context and width; a
     * popup already on screen is the old instance and is not updated.
     */
    public void setData(ArrayList<PopMenuItem> menuItems) {
        this.menuItems = menuItems;
        if (context != null) {
            initView(context, windowWidth);
        }
    }

    /**
     * Builds the popup window and its menu list.
     *
     * @param context
     * @param windowWidth width of the popup window
     */
    protected void initView(Context context, int windowWidth) {

        this.context = context;
        this.windowWidth = windowWidth;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(
                R.layout.order_more_view, null);
        container = (LinearLayout) contentView.findViewById(R.id.container);
        listLayout = (LinearLayout) contentView.findViewById(R.id.listView);
        // The rows are built before the PopupWindow exists, so refreshPopMenu works only on the
        // inflated list and the size fields.
        refreshPopMenu(menuItems);

        popupWindow = new PopupWindow(contentView, windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background, transparent here, lets touches outside the popup dismiss it
        // together with the outside-touchable flag.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The dismiss listener is read when the dismissal happens, so setOnDismissListener works
        // whether it is called before or after a rebuild.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Height is 6dp of padding plus 40dp per item, so 3 items give 6 + 120 = 126dp converted to
     * pixels. Width starts at 80dp and grows only for a wider measured row; rows inflated here are
     * not measured and report 0, so 80dp is used unless something has measured them.
     */
    public void refreshPopMenu(ArrayList<PopMenuItem> menuItems) {
        popupWidth = 0;
        popupHeight = DimUtils.dp2Px(this.context, 6);
        listLayout.removeAllViews();
        // A null or empty list leaves the height at the 6dp padding, the width at 0 and the list
        // empty.
        if (menuItems == null || menuItems.isEmpty())
            return;
        popupHeight += DimUtils.dp2Px(this.context, 40 * menuItems.size());
        popupWidth = DimUtils.dp2Px(this.context, 80);
        for (int i = 0, size = menuItems.size(); i < size; i++) {
            View listItem = createItemView(i, menuItems);
            // The Integer tag carries the index that onClick reports, and it also tells item rows
            // apart from the untagged dividers in getListItemViews.
            listItem.setTag(i);
            listItem.setOnClickListener(this);

            if (popupWidth < listItem.getMeasuredWidth()) {
                popupWidth = listItem.getMeasuredWidth();
            }

            listLayout.addView(listItem);
            if (itemAddListener != null) {
                // Called after the row is in the list, so the listener gets a row that already has
                // its parent.
                itemAddListener.onItemAdd(i, listItem);
            }

            // Dividers are 1px high and as wide as the popup width known at that point; none
            // follows the last row, so n items give n − 1 dividers.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(popupWidth, 1);
            if (i < (menuItems.size() - 1)) {
                View line = new View(this.context);
                line.setBackgroundResource(R.drawable.popmenu_list_devider);
                listLayout.addView(line, lp);
            }
        }
    }

    /**
     * Returns only tagged children, which are the item rows in order without dividers; the result
     * is empty when the stored list is null or empty.
     */
    public ArrayList<View> getListItemViews() {
        ArrayList<View> listItemView = new ArrayList<View>();

        if (menuItems != null && !menuItems.isEmpty()) {
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                View view = listLayout.getChildAt(i);
                if (view != null && view.getTag() != null) {
                    listItemView.add(view);
                }
            }
        }
        return listItemView;
    }

    /**
     * Inflated without a parent, so the row's root layout params are dropped and it is left
     * unmeasured.
     */
    private View createItemView(final int i, ArrayList<PopMenuItem> menuItems) {
        PopMenuItem item = menuItems.get(i);

        View listItem = inflater.inflate(
                R.layout.order_more_item_view, null);

        TextView itemText = (TextView) listItem.findViewById(R.id.item_name);
        itemText.setText(item.getName());

        return listItem;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer index set in refreshPopMenu; the listener runs before the
            // popup is dismissed.
            itemClickListener.onItemClick((Integer) v.getTag());
        }
        dismiss();
    }

    /**
     * Called with the index of the clicked menu item.
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface OnItemClickListener {
        public void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * showAsDropDown
     *
     * @param anchor popup windows anchor
     */
    public void showAsDropDown(View anchor) {

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Centers the popup on the anchor horizontally: a 200px anchor and a 240px popup give 100
        // − 120 = −20.
        int xpos = (anchorWidth / 2) - (popupWidth / 2);

        if (isInLowerHalf(anchor)) {
            container.setBackgroundResource(R.drawable.order_more_view_down_background);
            container.setPadding(0, 0, 0, DimUtils.dp2Px(this.context, 6));
            // In the lower half the popup opens upward: the y offset lifts it from its default
            // spot below the anchor by its estimated height plus the anchor height, and the 6dp
            // padding goes on the bottom, the side facing the anchor.
            showAsDropDown(anchor, xpos, (-popupHeight - anchorHeight));
        } else {
            container.setBackgroundResource(R.drawable.order_more_view_up_background);
            container.setPadding(0, DimUtils.dp2Px(this.context, 6), 0, 0);
            // In the upper half it drops directly below the anchor, with the 6dp padding on the
            // top, facing the anchor.
            showAsDropDown(anchor, xpos, 0);
        }
    }

    /**
     * True when the anchor's top edge on screen is below the middle of the display, for example a
     * top at 1300px on a 2400px-high display. Any exception falls back to true, so the popup opens
     * upward.
     */
    private boolean isInLowerHalf(View v) {
        boolean isLower = true;

        try {
            // get view position
            int[] windowLoc = new int[2];
            v.getLocationOnScreen(windowLoc);
            int verticalPos = windowLoc[1];

            // screen size info
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            if (verticalPos > (dm.heightPixels / 2)) {
                isLower = true;
            } else {
                isLower = false;
            }
        } catch (Exception e) {
            isLower = true;
        }

        return isLower;
    }

    /**
     * showAsDropDown
     *
     * @param anchor popup windows anchor
     * @param xOff   popup windows coordinate offset
     * @param yOff   popup windows coordinate offset
     */
    public void showAsDropDown(View anchor, int xOff, int yOff) {

        // A null anchor or a popup already showing is ignored, so repeated taps do not open it
        // twice.
        if (anchor == null || popupWindow.isShowing())
            return;

        popupWindow.showAsDropDown(anchor, xOff, yOff);
        popupWindow.update();
    }

    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * OnDismissListener
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * setOnDismissListener
     *
     * @param dismissListener
     */
    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Both sizes are the estimates from the last refreshPopMenu call, not the measured window
     * size.
     */
    public int getWidth() {
        return popupWidth;
    }

    public int getHeight() {
        return popupHeight;
    }

    /**
     * Receives each row with its index right after the row is added, during every refreshPopMenu
     * call, including the one in construction.
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface OnItemAddListener {
        void onItemAdd(int position, View layout);
    }
}
