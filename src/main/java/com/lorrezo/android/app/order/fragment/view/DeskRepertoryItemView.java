/*
 * Shows one inventory row by inflating a fixed layout into this RelativeLayout and keeping
 * references to its time, table-type and count text views; setData then fills them from a
 * DeskRepertoryItem. Every constructor calls initView, so the references exist before setData can
 * be called.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.DeskRepertoryItem;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class DeskRepertoryItemView extends RelativeLayout {

    private TextView timeView;
    private TextView deskView;
    private TextView numView;

    public DeskRepertoryItemView(Context context) {
        super(context);
        initView(context);
    }

    public DeskRepertoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeskRepertoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent, the layout's root layout params are dropped, and addView then
        // applies this container's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.desk_repertory_item_view, null);

        timeView = (TextView) view.findViewById(R.id.item_time_view);
        deskView = (TextView) view.findViewById(R.id.item_desk_view);
        numView = (TextView) view.findViewById(R.id.item_num_view);

        addView(view);
    }

    /**
     * itemData must be non-null. A count of exactly 0 shows the fixed no-stock label; any other
     * value, negatives included, shows the remaining-prefix text followed by the number, so 3
     * gives the prefix then 3.
     */
    public void setData(DeskRepertoryItem itemData) {
        timeView.setText(itemData.getTimeGap());
        deskView.setText(itemData.getTableType());

        int num = itemData.getNum();
        if (num == 0) {
            numView.setText("无库存");
        } else {
            numView.setText("剩余" + itemData.getNum());
        }
    }
}
