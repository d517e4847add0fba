/*
 * Stand-in for the merchant base-data library's RpcWorker (host app, not available here):
 * runs doRequest on the host pool with the RPC proxy of getGwManager() and hands the outcome
 * to the listener (onSuccessAtBg on the worker, the rest on the main thread).
 */
package com.lorrezo.m.basedatacore.core.schedule;

import android.os.Handler;
import android.os.Looper;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

public abstract class RpcWorker<S, R> {
    public void setRequestHost(Object host) {
    }

    public abstract Class<S> getGwManager();

    public abstract R doRequest(S service);

    public void execute(final RpcManager.RpcResponseListener<R> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        TaskScheduleService.POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RpcService rpcService = AlipayMerchantApplication.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(RpcService.class.getName());
                    final R result = doRequest(rpcService.getRpcProxy(getGwManager()));
                    if (listener instanceof RpcManager.RpcExtendResponseListener) {
                        ((RpcManager.RpcExtendResponseListener<R>) listener).onSuccessAtBg(result);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final RpcException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFatal(t);
                        }
                    });
                }
            }
        });
    }
}
