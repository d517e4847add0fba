/*
 * Stand-in for the mPaaS RpcInvokeContext (host app, not available here): the request headers
 * set on one RPC proxy.
 */
package com.alipay.mobile.common.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcInvokeContext {
    private final Map<String, String> requestHeaders = new HashMap<>();

    public synchronized void setRequestHeaders(Map<String, String> headers) {
        requestHeaders.putAll(headers);
    }

    public synchronized Map<String, String> getRequestHeaders() {
        return new HashMap<>(requestHeaders);
    }
}
