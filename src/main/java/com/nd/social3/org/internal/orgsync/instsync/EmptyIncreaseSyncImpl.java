/*
 * A no-op IncreaseSync: every query returns false, and start, stop and reSyncAllData do nothing.
 * The constructor's Boolean.FALSE block never runs, since the value unboxes to false.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import com.nd.sdp.imapp.fix.Hack;

public class EmptyIncreaseSyncImpl implements IncreaseSync {

    public EmptyIncreaseSyncImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
    public void start() {}

    @Override
    public void stop() { }

    @Override
    public boolean canSync() {
        return false;
    }

    @Override
    public void reSyncAllData() {

    }
}
