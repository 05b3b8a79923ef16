// Stand-in for the common-ui media compressor's RxJava wrapper (com.nd.sdp.android.common.ui.mediacompress.wrapper),
// absent from the sources: runs a compression (Thor, Loki) when subscribed, emitting the compressed file.
package com.nd.sdp.android.common.ui.mediacompress.wrapper.rxjava;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

public class RxJavaAdapter {

    public <T> Observable<T> adapt(final Callable<T> task) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T result = task.call();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
