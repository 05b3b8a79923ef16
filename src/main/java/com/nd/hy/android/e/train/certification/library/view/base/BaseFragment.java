/*
 * Base class for this module's fragments. afterCreate injects DataLayer through AppComponent, and
 * getDataLayer repeats that injection if the field is still null. createView inflates the subclass
 * layout and reapplies the application locale each time a view is built. Page handling goes
 * through a lazy fragment delegate tagged "e_train_certification".
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.train.certification.library.utils.LanguageUtils;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseFragment extends BaseEleFragment {
    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        // Boolean.FALSE unboxes to false, so the branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Falls back to injecting on demand, so callers reaching it before afterCreate still get a
     * DataLayer when injection succeeds.
     */
    public DataLayer getDataLayer() {
        if (mDataLayer == null) {
            AppComponent.Instance.get().inject(this);
        }
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the inflated root are ignored.
        View mView = inflater.inflate(getLayoutId(), null);
        // Runs on every view creation, so the locale is reapplied after configuration changes that
        // rebuild the view.
        LanguageUtils.setApplicationContextLocaleSinceAPI24(getContext());
        return mView;
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

    protected abstract int getLayoutId();

    /**
     * Final, so subclasses cannot override onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    protected <T> T findView(int id) {
        // Yields null while no view exists instead of throwing.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "e_train_certification");
    }

}
