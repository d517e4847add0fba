/*
 * Empty-state panel wrapping an OrderRemindView; show forwards the counts and repertory with
 * hasOrders fixed to false. isIgnore lets the caller decide whether the panel has nothing worth
 * showing, combining the overtime and print-failure counts with the reminder view's own ignore
 * checks.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.DeskRepertory;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderEmptyView extends RelativeLayout {
    private OrderRemindView remindView;

    public OrderEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public OrderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.order_empty_view, null);

        remindView = (OrderRemindView) view.findViewById(R.id.order_remind_view);

        addView(view);
    }

    public void show(Map<String, Integer> orderStateCount, DeskRepertory repertory, boolean hasPhone) {
        remindView.show(orderStateCount, repertory, false, hasPhone);
    }

    /**
     * Returns true only when no overtime or print-failure count is positive, the repertory has no
     * alerts or its unique id is ignored by the reminder view, and the optimize prompt is ignored
     * as well. Example: overtime 0 and print_fail 2 return false at once, without consulting the
     * reminder view.
     */
    public boolean isIgnore(Map<String, Integer> orderStateCount, DeskRepertory repertory) {
        boolean isIgnore = false;

        if (orderStateCount != null) {
            int overtimeCount = 0;
            int printCount = 0;
            if (orderStateCount.containsKey("overtime")) {
                // A null value stored under either key would throw on unboxing; a missing key
                // counts as 0.
                overtimeCount = orderStateCount.get("overtime");
            }

            if (orderStateCount.containsKey("print_fail")) {
                printCount = orderStateCount.get("print_fail");
            }

            if (overtimeCount > 0 || printCount > 0) {
                return isIgnore;
            }
        }

        // A null repertory, or a null or empty alert list, counts the same as an ignored
        // repertory. Short-circuiting means the unique id is read only when alerts exist, and
        // isIgnoreOptimize is checked only once the repertory side has passed.
        if ((repertory == null || repertory.getInventoryAlertInfo() == null
                || repertory.getInventoryAlertInfo().size() <= 0
                || remindView.isIgnoreRepertory(repertory.getInventoryUniqueId()))


                && remindView.isIgnoreOptimize()) {
            isIgnore = true;
        }

        return isIgnore;
    }
}
