// Stand-in for the settings module's presenter base (com.nd.setting.base), absent from the sources:
// holds the view between attach and detach, and the running load, stopped on detach.
package com.nd.setting.base;

import rx.Subscription;

public class BasePresenter<V> {
    protected V mView;
    protected Subscription mSubscription;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
