/*
 * Stand-in for the merchant framework's InterceptorObserver (host app, not available here):
 * an Observer that hands each value to onSuccess and an error to onFailure (logged unless overridden).
 */
package com.alipay.m.framework.interceptor;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class InterceptorObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T value);

    protected void onFailure(Throwable e) {
        Log.e("InterceptorObserver", String.valueOf(e), e);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
