/*
 * Stand-in for the merchant framework's BaseMvpActivity (host app, not available here): creates
 * the presenter in onCreate and attaches this activity as its view; detaches it in onDestroy.
 */
package com.alipay.m.framework.laucher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends FragmentActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    public void setPageSpmid(String spmid) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter.getView() == this) {
            mPresenter.detachView();
        }
    }
}
