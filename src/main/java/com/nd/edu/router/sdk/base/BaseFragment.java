package com.nd.edu.router.sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;

/**
 * Base of the router's fragments: the view comes from getLayoutId; arguments fill the @Restore fields before
 * afterCreate.
 */
public abstract class BaseFragment extends BaseEleFragment {

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }
}
