/*
 * Stand-in for the mPaaS RpcInvokeContext (host app, not available here): takes the request
 * headers set on one RPC proxy; with no network here, nothing sends or keeps them.
 */
package com.alipay.mobile.common.rpc;

import java.util.Map;

public class RpcInvokeContext {

    public void setRequestHeaders(Map<String, String> headers) {
    }
}
