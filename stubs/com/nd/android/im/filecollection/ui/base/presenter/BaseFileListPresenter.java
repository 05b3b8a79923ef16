// Stand-in for com.nd.android.im.filecollection.ui.base.presenter.BaseFileListPresenter of the maker's SDK, absent
// from the sources: the base of the presenters of the file lists (collection, search).
package com.nd.android.im.filecollection.ui.base.presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the list's view and the work started for it; onDestroy stops that work.
 */
public abstract class BaseFileListPresenter<V extends IBasePresenter.IBaseView> implements IBasePresenter {

    protected V mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BaseFileListPresenter(V pView) {
        mView = pView;
    }

    @Override
    public void onDestroy() {
        mCompositeSubscription.clear();
    }
}
