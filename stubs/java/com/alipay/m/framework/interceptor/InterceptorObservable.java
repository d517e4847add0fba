/*
 * Stand-in for the merchant framework's InterceptorObservable (host app, not available here):
 * an ObservableOnSubscribe whose call(emitter) errors become onError
 * (tryOnError: dropped if the subscriber is gone).
 */
package com.alipay.m.framework.interceptor;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class InterceptorObservable<T> implements ObservableOnSubscribe<T> {

    protected abstract void call(ObservableEmitter<T> emitter) throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        try {
            call(emitter);
        } catch (Throwable t) {
            emitter.tryOnError(t);
        }
    }
}
