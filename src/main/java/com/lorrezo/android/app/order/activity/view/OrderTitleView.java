/*
 * Shows the current shop's name in the middle of the title bar, falling back to a default string.
 */
package com.lorrezo.android.app.order.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;

/**
 * 标题栏中间的店铺名
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderTitleView extends LinearLayout {
    private TextView titleText;

    public OrderTitleView(Context context) {
        super(context);
        // Attaching the inflated layout to this view is what makes title_center_text findable by
        // the lookup below.
        LayoutInflater.from(context).inflate(R.layout.order_title_view, this, true);
        titleText = (TextView) findViewById(R.id.title_center_text);
    }

    public void setTitle(ShopVO shop) {
        // A null shop, a null name and an empty name all fall back to the default text.
        if (shop != null && !TextUtils.isEmpty(shop.getEntityName())) {
            titleText.setText(shop.getEntityName());
        } else {
            titleText.setText(R.string.shop_default_text);
        }
    }
}
