/*
 * Supplies IncreaseDataSync instances through the Factory interface by delegating each get() to
 * increaseDataSync() on the TagModule passed in. The constructor and create() build the same
 * factory. Nothing is cached here, so each get() asks the module again, and a null result is
 * rejected with an exception.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link IncreaseDataSync}
 */
public final class TagModule_IncreaseDataSyncFactory implements Factory<IncreaseDataSync> {

    private final TagModule module;

    public TagModule_IncreaseDataSyncFactory(TagModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IncreaseDataSync get() {
        return Preconditions.checkNotNull(
                module.increaseDataSync(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IncreaseDataSync> create(TagModule module) {
        return new TagModule_IncreaseDataSyncFactory(module);
    }
}
