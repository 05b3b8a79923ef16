// Stand-in for a subscriber helper of the maker's live component (com.nd.sdp.live.core.util), absent from the
// sources: a subscriber for a request whose answer nobody waits for (errors are logged).
package com.nd.sdp.live.core.util;

import android.util.Log;

import rx.Subscriber;

public class SimpleSubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("SimpleSubscribe", String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
