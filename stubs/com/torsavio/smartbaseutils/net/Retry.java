// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.net), absent from the sources: retry rule of a request: retries up to the given number of times.
package com.torsavio.smartbaseutils.net;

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
