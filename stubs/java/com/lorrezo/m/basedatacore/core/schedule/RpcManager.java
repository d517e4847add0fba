/*
 * Stand-in for the merchant base-data library's RpcManager (host app, not available here):
 * the listener types of RpcWorker.execute.
 */
package com.lorrezo.m.basedatacore.core.schedule;

import com.alipay.mobile.common.rpc.RpcException;

public class RpcManager {

    /** Results of an RPC, delivered on the main thread. */
    public interface RpcResponseListener<R> {
        void onSuccess(R result);

        void onFail(RpcException e);

        void onFatal(Throwable e);
    }

    /** Also gets the result on the worker thread, before onSuccess. */
    public interface RpcExtendResponseListener<R> extends RpcResponseListener<R> {
        void onSuccessAtBg(R result);
    }
}
