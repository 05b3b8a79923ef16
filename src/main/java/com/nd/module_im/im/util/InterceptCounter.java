/*
 * Process-wide enum singleton counting active intercepts atomically; every addIntercept must be
 * paired with removeIntercept, and isPtrAvailable is true only while the count is exactly zero.
 */
package com.nd.module_im.im.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 拦截计数，计数为0时表示没有拦截
 */
public enum InterceptCounter {
    INSTANCE;
    private AtomicInteger mAtomicInteger;

    private InterceptCounter() {
        mAtomicInteger = new AtomicInteger(0);
    }

    public void addIntercept() {
        mAtomicInteger.addAndGet(1);
    }

    public void removeIntercept() {
        mAtomicInteger.decrementAndGet();
    }

    public boolean isPtrAvailable() {
        int counter = mAtomicInteger.intValue();
        return counter == 0;
    }
}
