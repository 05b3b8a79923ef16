/*
 * Dagger Factory that supplies SyncHelper by calling SyncModule.getSyncHelper on the module given
 * to create or the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.sync.SyncHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncModule_GetSyncHelperFactory implements Factory<SyncHelper> {
    private final SyncModule module;

    public SyncModule_GetSyncHelperFactory(SyncModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SyncHelper get() {
        // Each call reaches the module, which builds a new helper with its stored callback; a null
        // return throws NullPointerException.
        return Preconditions.checkNotNull(
                module.getSyncHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SyncHelper> create(SyncModule module) {
        return new SyncModule_GetSyncHelperFactory(module);
    }
}
