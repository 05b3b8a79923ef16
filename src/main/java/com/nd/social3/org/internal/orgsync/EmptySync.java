/*
 * A do-nothing Sync: every action returns at once, each query answers false and the status is 0.
 * SyncDelegate picks it when the support_tags_search setting is off, so callers always hold a
 * non-null Sync.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;

public class EmptySync implements Sync {
    public EmptySync() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public boolean isSynced() {
        return false;
    }

    @Override
    public boolean canSync() {
        return false;
    }

    @Override
    public void stop() {

    }

    @Override
    public void reSyncAllData() {

    }

    @Override
    public void addObserver(SyncListener observerListener) {

    }

    @Override
    public void removeObserver(SyncListener observerListener) {

    }

    @Override
    public int getStatus() {
        // SyncDelegate never forwards getStatus to this class; it answers 2 itself when wrapping
        // EmptySync.
        return 0;
    }
}
