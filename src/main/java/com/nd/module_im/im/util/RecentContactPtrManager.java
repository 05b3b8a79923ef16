/*
 * Process-wide counter of active intercepts. Each addIntercept must be paired with a
 * removeIntercept, and isPtrAvailable is true only while the count is exactly zero.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public enum RecentContactPtrManager {

    INSTANCE;

    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    RecentContactPtrManager() {
        boolean z = false;
        if (z) {
            Hack.class.toString();
        }
    }

    public void addIntercept() {
        mAtomicInteger.addAndGet(1);
    }

    public void removeIntercept() {
        mAtomicInteger.decrementAndGet();
    }

    public boolean isPtrAvailable() {
        // An unpaired removeIntercept drives the count below zero, which also reads as
        // unavailable.
        return mAtomicInteger.intValue() == 0;
    }
}
