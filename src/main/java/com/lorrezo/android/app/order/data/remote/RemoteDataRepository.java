/*
 * Declares an empty repository class that holds no state and offers no methods.
 */
package com.lorrezo.android.app.order.data.remote;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class RemoteDataRepository {

}
