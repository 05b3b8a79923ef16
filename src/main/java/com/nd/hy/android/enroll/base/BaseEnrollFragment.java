package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base for enroll fragments: the layout of getLayoutId, views looked up in it, and afterCreate held until the
 * enroll component is ready.
 */
public abstract class BaseEnrollFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
