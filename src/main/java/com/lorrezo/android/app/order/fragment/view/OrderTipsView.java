/*
 * Shows a single scrolling tip row with an optional action label, hiding itself when there is no
 * text or, in once mode, when the tip for the given key was already dismissed today. setTips is
 * the only entry point; it rebinds the click listener on every call and applies the caller's
 * visibility last. The dismissal record is a date string stored through SpUtils under a key
 * prefixed with "order_tips_".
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
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.app.order.utils.SpUtils;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderTipsView extends RelativeLayout {

    /**
     * Only SHOW_MODE_ONCE is checked anywhere, so any other value behaves like always.
     */
    public static int SHOW_MODE_ALWAYS = 1;
    public static int SHOW_MODE_ONCE = 2;

    private RelativeLayout tipsView;
    private TextView tipsText;
    private TextView actionText;
    /**
     * Read by the click listener when clicked, so a later setTips with another mode also changes
     * how earlier listeners behave.
     */
    private int showMode = SHOW_MODE_ALWAYS;

    public OrderTipsView(Context context) {
        super(context);
        initView(context);
    }

    public OrderTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_tips_view, null);

        tipsView = (RelativeLayout) view.findViewById(R.id.tips_view);
        tipsText = (TextView) view.findViewById(R.id.tips_tips);
        actionText = (TextView) view.findViewById(R.id.tips_action);

        addView(view);
    }

    /**
     * Empty tips hide the view and return early, leaving the old text and listener in place.
     * Otherwise the caller's visibility is applied at the end, so GONE or INVISIBLE can still be
     * passed for a valid tip.
     */
    public void setTips(final String appKey, int visibility, String tips, final String scheme, int showMode) {
        if (TextUtils.isEmpty(tips)) {
            setVisibility(GONE);
            return;
        }

        this.showMode = showMode;

        if (this.showMode == SHOW_MODE_ONCE && isDismissedToday(appKey)) {
            setVisibility(GONE);
            return;
        }

        tipsText.setText(tips);
        tipsText.setSelected(true);

        // With no scheme the action label is hidden, but the row stays clickable.
        if (TextUtils.isEmpty(scheme)) {
            actionText.setVisibility(GONE);
        } else {
            actionText.setVisibility(VISIBLE);
        }

        // In once mode a click records today's dismissal and hides the row even when there is no
        // scheme to open.
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderTipsView.this.showMode == SHOW_MODE_ONCE) {
                    dismissForToday(appKey);
                }
                if (!TextUtils.isEmpty(scheme)) {
                    SchemeUtils.jumpSheme(scheme);
                }
            }
        });

        setVisibility(visibility);
    }

    /**
     * Prefixing with "order_tips_" keeps each app key's record separate, so dismissing one tip
     * leaves the others shown.
     */
    private void dismissForToday(String key) {
        SpUtils.putString("order_tips_" + key, DateUtils.getTodayDate());
        setVisibility(GONE);
    }

    private boolean isDismissedToday(String key) {
        String str = SpUtils.getString("order_tips_" + key, "");
        return TextUtils.equals(str, DateUtils.getTodayDate());
    }
}
