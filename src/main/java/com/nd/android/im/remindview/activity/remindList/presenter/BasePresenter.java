/*
 * Base for presenters that keep one view reference and a shared CompositeSubscription; destroy
 * clears the composite, unsubscribing whatever subclasses added while leaving it usable for later
 * additions.
 */
package com.nd.android.im.remindview.activity.remindList.presenter;

import com.nd.android.im.remind.ui.view.base.IBasePresenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base
 * @param <T> View
 */
public abstract class BasePresenter <T extends IBasePresenter.IBaseView> implements IBasePresenter {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected T mView;

    public BasePresenter(T pBaseView){
        mView = pBaseView;
    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }
}
