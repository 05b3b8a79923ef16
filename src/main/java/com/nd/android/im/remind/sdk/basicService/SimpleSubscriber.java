/*
 * RxJava subscriber that sends completion, each emitted item and errors into one overridable
 * onResult hook, which does nothing by default. Errors have their stack trace printed first.
 */
package com.nd.android.im.remind.sdk.basicService;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;

/**
 * 订阅者
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        onResult();
    }

    @Override
    public void onError(Throwable pThrowable) {
        ThrowableExtension.printStackTrace(pThrowable);
        onResult();
    }

    @Override
    public void onNext(T pT) {
        // onResult runs per item as well as at the end, so two items followed by completion call
        // it three times.
        onResult();
    }

    public void onResult() {

    }
}
