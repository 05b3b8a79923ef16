package com.nd.sdp.livepush.core.base.dao;

import rx.functions.Func2;

/**
 * Retry rule of a request: retries up to the given number of times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {

    private final int mMaxRetries;

    public Retry(int maxRetries) {
        mMaxRetries = maxRetries;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= mMaxRetries;
    }
}
