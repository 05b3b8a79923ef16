/*
 * Wraps a target object in a weak reference, so holding this retry listener does not keep the
 * target reachable.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

import com.nd.sdp.android.ele.state.view.RetryListener;

import java.lang.ref.WeakReference;

public class ElPayRetryListener<T> implements RetryListener {

    private WeakReference<T> t;

    private ElPayRetryListener() {
    }

    public ElPayRetryListener(T t) {
        this.t = new WeakReference<T>(t);
    }

    @Override
    public void onRetry() {
        if(t != null && t.get() == null) {

        }
    }
}
