/*
 * Dagger module that holds the SyncHelper.SyncCallback given at construction, passes it into each
 * SyncHelper it provides, and includes ThreadPoolModule.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.sync.SyncHelper;

import dagger.Provides;

@dagger.Module(includes = {ThreadPoolModule.class})
public class SyncModule {
    private SyncHelper.SyncCallback mSyncCallback;

    public SyncModule(SyncHelper.SyncCallback syncCallback) {
        this.mSyncCallback = syncCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    SyncHelper getSyncHelper() {
        // Unscoped, so each request gets a new SyncHelper, all sharing one callback.
        return new SyncHelper(mSyncCallback);
    }
}
