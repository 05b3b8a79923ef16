/*
 * Dagger Factory that supplies FullDataSync by calling TagModule.fullDataSync on the module given
 * to create or the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.sync.FullDataSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagModule_FullDataSyncFactory implements Factory<FullDataSync> {
    private final TagModule module;

    public TagModule_FullDataSyncFactory(TagModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public FullDataSync get() {
        // The factory keeps no instance, so each call builds a new FullDataSync; a null result
        // becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.fullDataSync(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FullDataSync> create(TagModule module) {
        return new TagModule_FullDataSyncFactory(module);
    }
}
