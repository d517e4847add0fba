/*
 * Launches OrderActivity as a micro application. The bundle saved at creation is forwarded on
 * start, and the fresh bundle is forwarded on restart. Both paths go through dispatch, which
 * copies the shopId, tab and orderId strings into the launch intent.
 */
package com.lorrezo.android.app.order;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.lorrezo.android.app.order.activity.OrderActivity;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderApp extends ActivityApplication {

    public static final String APPID = "30000037";
    public Bundle mBundle;

    @Override
    protected void onCreate(Bundle bundle) {
        // Kept so that onStart, which receives no bundle, can forward the creation arguments.
        mBundle = bundle;
    }

    @Override
    protected void onStart() {
        dispatch(mBundle);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        dispatch(bundle);
    }

    public void dispatch(Bundle bundle){
        MicroApplicationContext context = AlipayMerchantApplication.getInstance().getMicroApplicationContext();
        // The intent is built against the current top activity, so one must exist when dispatch
        // runs.
        Intent targetIntent = new Intent(context.getTopActivity().get(), OrderActivity.class);
        if(bundle != null) {
            targetIntent.putExtra("shopId", bundle.getString("shopId"));
            targetIntent.putExtra("tab", bundle.getString("tab"));
            targetIntent.putExtra("orderId", bundle.getString("orderId"));
        }
        // If OrderActivity is already on top, Android reuses it and hands it this intent instead
        // of stacking another copy.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(this, targetIntent);
    }

    @Override
    protected void onStop() {

    }

    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public String getEntryClassName() {
        return null;
    }
}
