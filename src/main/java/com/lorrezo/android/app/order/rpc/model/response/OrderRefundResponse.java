/*
 * Refund reply type that adds no fields and relies entirely on what BaseRespVO defines.
 */
package com.lorrezo.android.app.order.rpc.model.response;

import com.alipay.m.infrastructure.rpc.model.BaseRespVO;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product= ":com-lorrezo-android-app-order")
public class OrderRefundResponse extends BaseRespVO {

}
