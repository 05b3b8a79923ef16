// Stand-in for a subscriber helper of the maker's live component (com.nd.sdp.live.core.util), absent from the
// sources: a subscriber that acts on each value only (errors are logged).
package com.nd.sdp.live.core.util;

import android.util.Log;

import rx.Subscriber;

public abstract class Action1Subscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("Action1Subscribe", String.valueOf(e));
    }
}
