/*
 * Full-screen reason picker built on PopupWindow, with a title bar holding cancel and confirm, an
 * optional tips line, and one table row per non-null PopupItem for a single choice. Clicking a row
 * marks it and records it as the selection. Confirm reports the selection to the listener and
 * dismisses, or shows a warning toast and stays open while nothing is selected. Cancel reports
 * onCancel and dismisses, while the back key dismisses without any callback.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.commonui.widget.APTableView;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.PopupItem;
import com.lorrezo.m.ui.basic.KBToast;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderReasonView extends PopupWindow implements View.OnKeyListener {
    private TextView titleView;
    private TextView okView;
    private TextView cancelView;
    private TextView tipsView;
    private LinearLayout listLayout;
    /**
     * Null until a row is clicked; after that it holds the last clicked item, which the confirm
     * button checks.
     */
    private PopupItem selectedItem;
    private OnPopupViewEventListener listener;

    public OrderReasonView(final Context context, String title, List<PopupItem> reasonItems) {
        // Match-parent in both directions, so the popup covers the whole window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.order_reason_view, null);


        // Both the popup and its content view take focus so that the content's key listener
        // receives the back key.
        setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(this);

        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title_content);
        titleView.setText(title);

        cancelView = (TextView) view.findViewById(R.id.title_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        okView = (TextView) view.findViewById(R.id.title_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem == null) {
                    // A warning toast asks the user to pick a reason; the popup stays open and no
                    // callback fires.
                    KBToast.makeToast(context, com.alipay.mobile.antui.R.drawable.toast_warn, "请选择原因", 500).show();
                } else {
                    if (listener != null) {
                        listener.onSelect(selectedItem);
                    }
                    dismiss();
                }
            }
        });

        tipsView = (TextView) view.findViewById(R.id.tips_view);
        listLayout = (LinearLayout) view.findViewById(R.id.list_view);
        // Rows are built last because initItems adds them to the list layout found just above.
        initItems(context, reasonItems);
    }

    /**
     * A null or empty string hides the tips line. Otherwise the text is shown and the view is
     * marked selected, which a TextView set up for marquee needs before it scrolls.
     */
    public void setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
            tipsView.setSelected(true);
        }
    }

    private void initItems(Context context, List<PopupItem> items) {
        // No rows are added for null or empty input, so confirm can never get past the toast.
        if (items == null || items.size() == 0) {
            return;
        }

        List<APTableView> tableViews = new ArrayList<APTableView>();
        for (int i = 0; i < items.size(); i++) {
            final PopupItem itemData = items.get(i);
            // Null entries are skipped but still take up their index, so the position styling
            // below follows the original list.
            if (itemData == null) {
                continue;
            }

            final APTableView tableView = new APTableView(context);
            tableView.setLeftText(itemData.getName());
            tableView.setArrowImageVisibility(View.INVISIBLE);
            tableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the marker on every row in the list, then shows it on the clicked row,
                    // so at most one row looks selected.
                    for (APTableView table : tableViews) {
                        table.getRightImageView().setVisibility(View.INVISIBLE);
                    }

                    tableView.getRightImageView().setVisibility(View.VISIBLE);
                    tableView.setRightImage(R.drawable.comm_icon_sselect);

                    selectedItem = itemData;
                }
            });
            // table row style depends on the row's position in the list
            if (i == 0) {
                // First, last and middle rows each get their own type value, so 3 items give 17,
                // 19 and 18 in order.
                tableView.setType(17);
            } else if (i == items.size() - 1) {
                tableView.setType(18);
            } else {
                tableView.setType(19);
            }
            if (items.size() == 1) {
                // A one-item list overrides the first-row value with 16, because that row is both
                // first and last.
                tableView.setType(16);
            }
            tableViews.add(tableView);
            listLayout.addView(tableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPopupViewEventListener(OnPopupViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back dismisses without calling onCancel, unlike the cancel button; other keys are left
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Both callbacks fire before the popup dismisses itself, and onSelect always receives a
     * non-null item.
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface OnPopupViewEventListener {
        void onCancel();

        void onSelect(PopupItem item);
    }
}
