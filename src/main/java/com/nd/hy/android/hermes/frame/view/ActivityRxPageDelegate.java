/*
 * Ends bound observables when the activity's delegate receives onDestroy. onDestroy emits true
 * into a subject, and each transformer from getTransformer applies takeUntil on that subject.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Page delegate of an activity: observables bound to it stop emitting once the activity is destroyed.
 */
public class ActivityRxPageDelegate extends RxPageDelegate {

    /**
     * A BehaviorSubject replays its last value, so an observable bound after onDestroy completes
     * at once instead of running on.
     */
    private final BehaviorSubject<Boolean> mDestroyed = BehaviorSubject.create();

    public ActivityRxPageDelegate(Object host, ICallback<Bundle> callback) {
        super(host, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed.onNext(true);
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
                return source.takeUntil(mDestroyed);
            }
        };
    }
}
