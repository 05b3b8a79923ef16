/*
 * Base fragment for the exam player's pages. Subclasses name a layout, which is inflated into a
 * root view kept for view lookup. Pages run through a lazy page delegate tagged with the component
 * id, and toast helpers show short messages.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Component BaseFragment
 */
public abstract class BaseCoreFragment extends BaseEleFragment {

    /**
     * Layout Id
     * @return layout id
     */
    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view; storing
        // it in mRootView lets findView reach it even while getView still returns null.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * Short toast message
     */
    public void showMessage(String msg) {
        CommonToast.show(getContext(), msg);
    }

    /**
     * Short toast message
     */
    public void showMessage(@StringRes int resId) {
        // Resolves the string resource, then goes through the same toast path.
        showMessage(getString(resId));
    }

    /**
     * Retrieves a view from this fragment's root view, using its ID.
     */
    @Nullable
    protected <T extends View> T findView(int viewId) {
        // Uses getView when it is present, else the inflated root, else returns null; because the
        // cast is unchecked, a wrong T surfaces as a ClassCastException where the result is
        // assigned.
        return (T) (getView() == null ? (mRootView == null ? null : mRootView.findViewById(viewId))
                : getView().findViewById(viewId));
    }
}
