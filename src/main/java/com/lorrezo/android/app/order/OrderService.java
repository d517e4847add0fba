/*
 * Abstract service type for the order product, declaring nothing beyond what ExternalService
 * already supplies.
 */
package com.lorrezo.android.app.order;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ext.ExternalService;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public abstract class OrderService extends ExternalService {
}
