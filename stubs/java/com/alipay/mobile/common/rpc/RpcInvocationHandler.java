/*
 * Stand-in for the mPaaS RpcInvocationHandler (host app, not available here): the handler of an
 * RPC proxy; instead of the gateway it calls the backend object set on the RpcService.
 */
package com.alipay.mobile.common.rpc;

import com.alipay.mobile.framework.service.common.RpcService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RpcInvocationHandler implements InvocationHandler {
    /** Codes used here: no backend (no server reachable), and an error thrown by the backend. */
    public static final int NO_BACKEND = 1;
    public static final int BACKEND_ERROR = 0;

    private final RpcService rpcService;
    private final Class<?> api;
    private final RpcInvokeContext invokeContext = new RpcInvokeContext();

    public RpcInvocationHandler(RpcService rpcService, Class<?> api) {
        this.rpcService = rpcService;
        this.api = api;
    }

    public RpcInvokeContext getRpcInvokeContext() {
        return invokeContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object backend = rpcService.getBackend(api);
        if (backend == null) {
            throw new RpcException(NO_BACKEND, "no backend for " + api.getName());
        }
        try {
            return method.invoke(backend, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RpcException) {
                throw (RpcException) cause;
            }
            throw new RpcException(BACKEND_ERROR, cause);
        } catch (IllegalAccessException e) {
            throw new RpcException(BACKEND_ERROR, e);
        }
    }
}
