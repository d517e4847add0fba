/*
 * Renders the auto-receipt panel: a success count, a tips line with an optional action link, and
 * an embedded OrderRemindView. setAutoView reads the count from the state map and wires the link
 * to open a scheme through SchemeUtils. It hands the map to the reminder view, and passes the
 * repertory along only when there are no orders.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.utils.SchemeUtils;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderAutoView extends RelativeLayout {
    private TextView numView;
    private TextView tipsView;
    private TextView tipsActionView;
    private OrderRemindView remindView;

    public OrderAutoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderAutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.order_auto_view, null);

        numView = (TextView) view.findViewById(R.id.order_auto_num);
        tipsView = (TextView) view.findViewById(R.id.order_auto_tips);
        tipsActionView = (TextView) view.findViewById(R.id.order_auto_tips_action);
        remindView = (OrderRemindView) view.findViewById(R.id.order_remind_view);


        addView(view);
    }

    /**
     * Safe to call repeatedly for new data; each call rewrites the count, the tips text and the
     * link's visibility, and re-drives the reminder view.
     */
    public void setAutoView(Map<String, Integer> orderStateCount, DeskRepertory repertory, String tips, boolean hasOrders, boolean hasPhone, final String scheme) {

        if (orderStateCount != null) {
            int successCount = 0;
            if (orderStateCount.containsKey("auto_receipt_success")) {
                // A missing key leaves the count at 0; a null value stored under the key would
                // throw when unboxed.
                successCount = orderStateCount.get("auto_receipt_success");
            }

            numView.setText(String.valueOf(successCount));
        } else {
            // A null map shows 0, the same as a map without the success key.
            numView.setText("0");
        }

        tipsView.setText(tips);

        if (TextUtils.isEmpty(scheme)) {
            tipsActionView.setVisibility(GONE);
        } else {
            tipsActionView.setVisibility(VISIBLE);
            // Each call sets a fresh listener that captures this call's scheme, so a tap opens the
            // latest scheme.
            tipsActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchemeUtils.jumpSheme(scheme);
                }
            });
        }
        // With orders present the reminder view gets a null repertory, so inventory data reaches
        // it only when hasOrders is false.
        if (hasOrders) {
            remindView.show(orderStateCount, null, hasOrders, hasPhone);
        } else {
            remindView.show(orderStateCount, repertory, hasOrders, hasPhone);
        }
    }

}
