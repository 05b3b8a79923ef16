/*
 * Stand-in for the certificate module's fragment base (com.nd.hy.elearnig.certificate.sdk.view.base, absent from the
 * sources): inflates the page's layout, finds its views, shows messages; the e-learning page base does the rest
 * (@Restore arguments, lifecycle-bound requests, schedulers, the ready resume).
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;

public abstract class BaseFragment extends BaseEleFragment {

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected <T extends View> T findViewCall(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ele_certificate");
    }
}
