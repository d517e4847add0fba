/*
 * Request envelope passed to OrderRpcService. bizType names the backend operation, and requestData
 * carries the payload already serialized as a JSON string.
 */
package com.lorrezo.android.app.order.rpc.model.request;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.Serializable;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class BaseRequest implements Serializable {
    public String bizType;

    public String requestData;

    public String host;
}
