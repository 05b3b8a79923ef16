package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;

/**
 * Base of the exercise fragments: the view comes from getLayoutId, and afterCreate runs once the
 * component's ready observable ("ele_exercise": the exercise servers set up) emitted.
 */
public abstract class BaseFragment extends BaseEleFragment {

    public static final String READY_KEY = "ele_exercise";

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, READY_KEY);
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }
}
