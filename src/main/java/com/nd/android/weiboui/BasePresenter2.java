package com.nd.android.weiboui;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * A page's presenter: holds its view weakly while the page is shown and the requests it started,
 * which end with the page.
 */
public abstract class BasePresenter2<V> {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    /** the same requests, under the name the topic list uses */
    protected CompositeSubscription subscriptions = compositeSubscription;
    private WeakReference<V> viewRef;

    public void attach(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** the page is gone: its view is let go and its requests are cancelled */
    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        compositeSubscription.clear();
    }

    /** the page's view, null once it is gone */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
