/*
 * Shared base for the Q&A dialog fragments. createView inflates getLayoutId and keeps the view in
 * mRootView, which getViewWithoutButterKnife searches, so that lookup works only after createView
 * has run. The DataLayer is injected on the first getDataLayer call. The loading dialog is added
 * and removed through the fragment manager under one fixed tag.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the Q&A dialogs: the layout of getLayoutId, the data layer (injected on first use),
 * messages as toasts, and requests bound to the dialog's life.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    /**
     * The same tag string BaseFragment uses. It is how showLoadingDialog and dismissLoadingDialog
     * find the one loading dialog.
     */
    private static final String TAG_LOADING = "ele_qa_loading_dialog";

    private DataLayer mDataLayer;

    @Inject
    public void setDataLayer(DataLayer dataLayer) {
        mDataLayer = dataLayer;
    }

    public DataLayer getDataLayer() {
        if (mDataLayer == null) {
            AppComponent.Instance.get().inject(this);
        }
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // result is assigned, and an unknown id gives null.
        return (T) mRootView.findViewById(id);
    }

    /** The dialogs touch their views in the subscribers: the answers come on the main thread. */
    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        // observeOn comes before bind, so the lifecycle binding wraps the stream that already
        // delivers on the main thread.
        return bind(source.observeOn(AndroidSchedulers.mainThread()));
    }

    protected void showLoadingDialog() {
        // The tag lookup keeps a second call from stacking another loading dialog. When the
        // fragment manager is null, nothing is shown.
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag(TAG_LOADING) == null) {
            EleQaLoadingDialog.newInstance().show(getFragmentManager(), TAG_LOADING);
        }
    }

    protected void dismissLoadingDialog() {
        if (getFragmentManager() != null) {
            EleQaLoadingDialog dialog = (EleQaLoadingDialog) getFragmentManager().findFragmentByTag(TAG_LOADING);
            if (dialog != null) {
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // after the state has been saved.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }
}
