/*
 * Builds a reminder panel from one inflated layout with three independent sections: overtime and
 * print-failure alert rows, an inventory-alert list, and an optimize hint block with phone and
 * print sub-rows. Callers drive it through show, which refreshes the sections in a fixed order
 * from a count map, a DeskRepertory and two flags. Dismissals persist through SpUtils: the
 * inventory block stays hidden while the stored id equals the current repertory's id, and the
 * optimize block stays hidden while the stored date equals today's. The repertoryId field links
 * updateRepertory to the ignore button, which reads it only when clicked.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.model.DeskRepertoryItem;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.app.order.utils.SpUtils;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderRemindView extends RelativeLayout {

    /**
     * Opened by both the overtime row and the mode button.
     */
    public static final String IMPROVE_VOICE_URL = "http://render.merchant.example/p/s/push_help_tips/www/diagnosis.html?__webview_options__=showProgress%3dYES";

    private TextView overtimeView;
    private TextView printFailView;
    private RelativeLayout overtimeLayout;
    private RelativeLayout printFailLayout;
    private LinearLayout repertoryView;
    private LinearLayout repertoryListView;
    private TextView repertoryIgnoreButton;
    private LinearLayout optimizeLayout;
    private TextView optimizeIgnoreButton;
    private TextView modeButton;
    private RelativeLayout phoneView;
    private TextView phoneButton;
    private RelativeLayout printView;
    private TextView printButton;
    private View overtimeDivider;
    private View printFailDivider;
    private View phoneDivider;

    /**
     * Set only when an inventory list is actually rendered, so the ignore button stores the id of
     * the last list shown, or null if none was ever shown.
     */
    private String repertoryId;

    public OrderRemindView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates without a parent and adds the result as this view's single child. Every listener is
     * registered once here, so show can be called repeatedly without stacking listeners.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_remind_view, null);

        overtimeLayout = (RelativeLayout) view.findViewById(R.id.order_overtime_layout);
        // The overtime row and the mode button log the same behavior tag and open the same page.
        overtimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorFactory.behaviorClick(this, "a736.b6806.c20464.d37255");
                SchemeUtils.jumpSheme(IMPROVE_VOICE_URL);
            }
        });
        overtimeView = (TextView) view.findViewById(R.id.order_overtime_view);
        overtimeDivider = view.findViewById(R.id.order_overtime_divider_view);

        printFailLayout = (RelativeLayout) view.findViewById(R.id.order_print_fail_layout);
        printFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the same app id as the print button, but without logging a click.
                SchemeUtils.startApp("30000040", null);
            }
        });
        printFailView = (TextView) view.findViewById(R.id.order_print_fail_view);
        printFailDivider = view.findViewById(R.id.order_print_fail_divider_view);

        repertoryView = (LinearLayout) view.findViewById(R.id.order_repertory_view);
        repertoryListView = (LinearLayout) view.findViewById(R.id.order_repertory_listview);
        repertoryIgnoreButton = (TextView) view.findViewById(R.id.order_repertory_ignore_button);
        repertoryIgnoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreRepertory(repertoryId);
            }
        });

        optimizeLayout = (LinearLayout) view.findViewById(R.id.order_optimize_layout);
        optimizeIgnoreButton = (TextView) view.findViewById(R.id.order_optimize_ignore_button);
        optimizeIgnoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreOptimize();
            }
        });
        modeButton = (TextView) view.findViewById(R.id.order_mode_button);
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorFactory.behaviorClick(this, "a736.b6806.c20464.d37255");
                SchemeUtils.jumpSheme(IMPROVE_VOICE_URL);
            }
        });

        phoneView = (RelativeLayout) view.findViewById(R.id.order_phone_view);
        phoneButton = (TextView) view.findViewById(R.id.order_phone_button);
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop is read from ShopManager at click time, so the scheme follows whatever
                // shop is current when tapped, not when show ran.
                SchemeUtils.jumpSheme(SchemeUtils.getPhoneScheme(ShopManager.getInstance().getShop()));
            }
        });
        phoneDivider = view.findViewById(R.id.order_phone_divider_view);

        printView = (RelativeLayout) view.findViewById(R.id.order_print_view);
        printButton = (TextView) view.findViewById(R.id.order_print_button);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorFactory.behaviorClick(this, "a736.b6806.c20467.d37265");
                SchemeUtils.startApp("30000040", null);
            }
        });

        addView(view);
    }

    /**
     * updateOptimize compares the block's current visibility before changing it, so exposure is
     * logged only when a call moves the block from hidden to shown, not on every refresh.
     */
    public void show(Map<String, Integer> counts, DeskRepertory repertory, boolean voiceHidden, boolean hasPhone) {
        updateAlertCounts(counts, voiceHidden);
        updateRepertory(repertory);
        updateOptimize(voiceHidden, hasPhone);
    }

    /**
     * A null map or a hidden voice flag hides both alert rows and their dividers. A missing key
     * counts as zero.
     */
    private void updateAlertCounts(Map<String, Integer> counts, boolean voiceHidden) {
        if (counts == null || voiceHidden) {
            overtimeLayout.setVisibility(GONE);
            overtimeDivider.setVisibility(GONE);
            printFailLayout.setVisibility(GONE);
            printFailDivider.setVisibility(GONE);
            return;
        }

        int overtime = 0;
        if (counts.containsKey("overtime")) {
            overtime = counts.get("overtime");
        }
        // For example 5 gives the count followed by the suffix, 150 gives the fixed "99+" text,
        // and 0 or a negative count hides the row and its divider.
        if (overtime > 0) {
            if (overtime > 99) {
                overtimeView.setText("99+笔超时未接单");
            } else {
                overtimeView.setText(overtime + "笔超时未接单");
            }
            overtimeLayout.setVisibility(VISIBLE);
            overtimeDivider.setVisibility(VISIBLE);
        } else {
            overtimeLayout.setVisibility(GONE);
            overtimeDivider.setVisibility(GONE);
        }

        int failed = 0;
        if (counts.containsKey("print_fail")) {
            failed = counts.get("print_fail");
        }
        if (failed > 0) {
            if (failed > 99) {
                printFailView.setText("99+笔打印失败");
            } else {
                printFailView.setText(failed + "笔打印失败");
            }
            printFailLayout.setVisibility(VISIBLE);
            printFailDivider.setVisibility(VISIBLE);
        } else {
            printFailLayout.setVisibility(GONE);
            printFailDivider.setVisibility(GONE);
        }
    }

    /**
     * The block is hidden when there is no repertory, when its id matches the dismissed one, or
     * when its alert list is null or empty.
     */
    private void updateRepertory(DeskRepertory repertory) {
        if (repertory == null || isIgnoreRepertory(repertory.getInventoryUniqueId())) {
            repertoryView.setVisibility(GONE);
            return;
        }

        if (repertory.getInventoryAlertInfo() == null || repertory.getInventoryAlertInfo().size() < 1) {
            repertoryView.setVisibility(GONE);
            return;
        }

        // Stored only after all checks pass, so a hidden block leaves the previous id in place.
        repertoryId = repertory.getInventoryUniqueId();

        // Clears rows from the previous call; without this each show would append a second copy of
        // the list.
        repertoryListView.removeAllViews();

        for (DeskRepertoryItem item : repertory.getInventoryAlertInfo()) {
            // Null entries are skipped rather than rendered as empty rows.
            if (item == null) {
                continue;
            }
            DeskRepertoryItemView itemView = new DeskRepertoryItemView(getContext());
            itemView.setData(item);
            repertoryListView.addView(itemView);
        }

        repertoryView.setVisibility(VISIBLE);
    }

    /**
     * When hidden by the voice flag or today's dismissal, the phone and print sub-rows keep
     * whatever visibility they had.
     */
    private void updateOptimize(boolean voiceHidden, boolean hasPhone) {
        if (voiceHidden || isIgnoreOptimize()) {
            optimizeLayout.setVisibility(GONE);
        } else {
            if (optimizeLayout.getVisibility() != VISIBLE) {
                MonitorFactory.behaviorExpose(this, "a736.b6806.c20464", null);
            }
            optimizeLayout.setVisibility(VISIBLE);

            // The phone row shows only when the caller reports no phone.
            if (hasPhone) {
                phoneView.setVisibility(GONE);
                phoneDivider.setVisibility(GONE);
            } else {
                phoneView.setVisibility(VISIBLE);
                phoneDivider.setVisibility(VISIBLE);
            }

            // The print row shows when PrintManager reports printing as not enabled, with its own
            // exposure log on the hidden-to-shown change.
            if (!PrintManager.getInstance().isEnable()) {
                if (printView.getVisibility() != VISIBLE) {
                    MonitorFactory.behaviorExpose(this, "a736.b6806.c20467", null);
                }
                printView.setVisibility(VISIBLE);
            } else {
                printView.setVisibility(GONE);
            }
        }
    }

    /**
     * Only one id is stored, so ignoring a new repertory replaces the earlier one and a repertory
     * with a different id shows again.
     */
    private void ignoreRepertory(String id) {
        SpUtils.putString("order_repertory_ignore", id);
        repertoryView.setVisibility(GONE);
    }

    /**
     * The default is an empty string, so with nothing stored only an empty id matches.
     */
    public boolean isIgnoreRepertory(String id) {
        String str = SpUtils.getString("order_repertory_ignore", "");
        return TextUtils.equals(str, id);
    }

    // Hides the optimize hints for the rest of the current day
    private void ignoreOptimize() {
        SpUtils.putString("order_optimize_ignore", DateUtils.getTodayDate());
        optimizeLayout.setVisibility(GONE);
    }

    /**
     * Compares the stored date string with today's; once the date changes the strings differ and
     * the hints show again.
     */
    public boolean isIgnoreOptimize() {
        String str = SpUtils.getString("order_optimize_ignore", "");
        return TextUtils.equals(str, DateUtils.getTodayDate());
    }
}
