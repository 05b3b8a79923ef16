package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.sdp.android.ele.state.view.RetryListener;

import java.lang.ref.WeakReference;

/**
 * The retry of a certificate page's load-failed state; it holds its page weakly so a finished page is not kept.
 */
public class ElCertificateRetryListener<T> implements RetryListener {

    private final WeakReference<T> mHost;

    public ElCertificateRetryListener(T host) {
        mHost = new WeakReference<>(host);
    }

    public T getHost() {
        return mHost.get();
    }

    @Override
    public void onRetry() {
    }
}
