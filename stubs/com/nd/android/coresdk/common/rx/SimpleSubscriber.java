// Stand-in for SimpleSubscriber of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.rx;

import rx.Subscriber;

/**
 * SimpleSubscriber of the IM SDK: a subscriber that ignores what its subclass does not handle
 * (as the IM utilities' SimpleSubscriber).
 */
public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
