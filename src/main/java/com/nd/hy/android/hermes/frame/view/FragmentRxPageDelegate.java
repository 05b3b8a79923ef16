/*
 * Ends bound observables when the fragment's view is destroyed. onDestroyView emits true into a
 * subject, and takeUntil in each transformer completes the source on that signal.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Page delegate of a fragment: observables bound to it stop emitting once the fragment's view is destroyed.
 */
public class FragmentRxPageDelegate extends RxPageDelegate {

    /**
     * A PublishSubject keeps no value, so an observable bound after onDestroyView is not ended
     * until the next view is destroyed.
     */
    private final PublishSubject<Boolean> mViewDestroyed = PublishSubject.create();

    public FragmentRxPageDelegate(Object host, ICallback<Bundle> callback) {
        super(host, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewDestroyed.onNext(true);
    }

    @Override
    protected <T> Observable bindLifecycle(Observable<T> source) {
        return source.compose(this.<T>getTransformer());
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(mViewDestroyed);
            }
        };
    }
}
