/*
 * Stand-in for the merchant framework's BasePresenter (host app, not available here): holds the
 * attached view; addSubscription runs an Observable on the host pool and delivers on the main thread.
 */
package com.alipay.m.framework.laucher;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> {
    private static final Scheduler POOL = Schedulers.from(TaskScheduleService.POOL);
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    protected <T> void addSubscription(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(POOL).observeOn(MAIN).subscribe(observer);
    }
}
