/*
 * IDelegateData with no fields, whose uniqueKey always returns null.
 */
package com.lorrezo.android.app.order.model;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.block.IDelegateData;

@MpaasClassInfo(ExportJarName = "unknown",
        Level = "product",
        Product = ":com-lorrezo-android-app-order")
public class FooterData implements IDelegateData {
    @Override
    public String uniqueKey() {
        return null;
    }
}
