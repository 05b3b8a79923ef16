/*
 * Shared base for the Q&A fragments. Subclasses give a layout id, which createView inflates.
 * getDataLayer injects the DataLayer on its first call and caches it. bindLifecycle moves results
 * to the main thread before the parent class binds them to the fragment's life. A loading dialog
 * is added to and removed from the fragment manager under a fixed tag. There are two view lookups:
 * findView goes through getView(), while getViewWithoutButterKnife reads the inherited mRootView.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the Q&A fragments: the layout of getLayoutId, the data layer (injected on first use),
 * messages as toasts, the loading dialog, and the page waiting for the module's init ("eqa").
 */
public abstract class BaseFragment extends BaseEleFragment {

    private static final String TAG_LOADING = "ele_qa_loading_dialog";

    private DataLayer mDataLayer;

    @Inject
    public void setDataLayer(DataLayer dataLayer) {
        mDataLayer = dataLayer;
    }

    public DataLayer getDataLayer() {
        // The first call injects through the @Inject setter. Later calls return the cached
        // instance, so subclasses should not read the field directly.
        if (mDataLayer == null) {
            AppComponent.Instance.get().inject(this);
        }
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    /** The Q&A pages touch their views in the subscribers: the answers come on the main thread. */
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        // Switching threads before super.bindLifecycle means the lifecycle binding applies to the
        // stream that already delivers on the main thread.
        return super.bindLifecycle(source.observeOn(AndroidSchedulers.mainThread()));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) mRootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        // Returns null before the view exists or after it is destroyed, where
        // getViewWithoutButterKnife relies on mRootView.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

    protected void showLoadingDialog() {
        // The tag lookup keeps repeated calls from stacking dialogs. A null fragment manager, as
        // when detached, skips the call.
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag(TAG_LOADING) == null) {
            EleQaLoadingDialog.newInstance().show(getFragmentManager(), TAG_LOADING);
        }
    }

    protected void dismissLoadingDialog() {
        if (getFragmentManager() != null) {
            EleQaLoadingDialog dialog = (EleQaLoadingDialog) getFragmentManager().findFragmentByTag(TAG_LOADING);
            if (dialog != null) {
                // dismissAllowingStateLoss does not throw when called after the state has been
                // saved.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /** Sends a user who is not signed in to the sign-in page. */
    protected void showLoginDialog() {
        AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.uc_component/login");
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eqa");
    }
}
