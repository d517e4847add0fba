/*
 * Stand-in for the mPaaS framework's RpcService (host app, not available here): hands out RPC
 * proxies; each call goes to the backend object set for that interface with setBackend.
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class RpcService {
    private final Map<Class<?>, Object> backends = new HashMap<>();

    public synchronized <T> void setBackend(Class<T> api, T backend) {
        backends.put(api, backend);
    }

    public synchronized Object getBackend(Class<?> api) {
        return backends.get(api);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                new RpcInvocationHandler(this, api));
    }
}
