/*
 * Stand-in for the merchant framework's BaseMvpFragment (host app, not available here): creates
 * the presenter in onCreate and attaches this fragment as its view; detaches it in onDestroy.
 * lazyLoad() is the hook subclasses use to load data once visible.
 */
package com.alipay.m.framework.laucher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
