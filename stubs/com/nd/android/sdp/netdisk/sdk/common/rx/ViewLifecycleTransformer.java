// Stand-in for the net-disk SDK's rx helper (com.nd.android.sdp.netdisk.sdk.common.rx), absent from the sources:
// ends an observable when its view leaves the window, so a recycled or closed view gets no late result.
package com.nd.android.sdp.netdisk.sdk.common.rx;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class ViewLifecycleTransformer<T> implements Observable.Transformer<T, T> {

    private final View mView;

    private ViewLifecycleTransformer(View view) {
        mView = view;
    }

    public static <T> ViewLifecycleTransformer<T> bindTo(View view) {
        return new ViewLifecycleTransformer<>(view);
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        Observable<Object> detached = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        mView.removeOnAttachStateChangeListener(this);
                        subscriber.onNext(v);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        return source.takeUntil(detached);
    }
}
