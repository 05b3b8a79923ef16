// Stand-in for the MVP dialog fragment of the maker's e-learning MVP library: inflates the layout of
// getLayoutId, creates its presenter and binds it to the dialog until the dialog's view goes.
package com.nd.ele.android.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.mvp.presenter.EleMvpPresenter;
import com.nd.ele.android.view.base.BaseEleDialogFragment;

public abstract class EleMvpDialogFragment<P extends EleMvpPresenter> extends BaseEleDialogFragment {

    private P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    public void showToast(String message) {
        if (getContext() != null && message != null) {
            android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
