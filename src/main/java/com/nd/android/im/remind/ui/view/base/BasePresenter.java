package com.nd.android.im.remind.ui.view.base;

import rx.subscriptions.CompositeSubscription;

/**
 * A presenter of the reminder pages: its view and the work it started (dropped by destroy).
 */
public abstract class BasePresenter<T extends IBasePresenter.IBaseView> implements IBasePresenter {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected T mView;

    public BasePresenter(T pBaseView) {
        mView = pBaseView;
    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }
}
