// Stand-in for the MVP activity of the maker's e-learning MVP library: shows the layout of getLayoutId, creates
// its presenter and binds it to the activity until the activity is destroyed.
package com.nd.ele.android.mvp.view;

import android.os.Bundle;

import com.nd.ele.android.mvp.presenter.EleMvpPresenter;

public abstract class EleMvpActivity<P extends EleMvpPresenter> extends EleMvpViewActivity {

    private P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
