/*
 * Extends DynamicModel with isTemplateValid, which returns its argument unchanged and reads no
 * model state, so the caller decides validity.
 */
package com.lorrezo.android.app.order.rpc.model;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.block.DynamicModel;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderDynamicModel extends DynamicModel {

    public boolean isTemplateValid(boolean templateValid) {
        return templateValid;
    }
}
