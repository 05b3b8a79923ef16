/*
 * Supplies the Context that ElContentLibPlayerDataModule provides to the player's Dagger graph. It
 * stores only the module and caches nothing, so each get() returns whatever the module's method
 * gives at that call.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls the module's provideGlobalContext each time get() is invoked.
 */
public final class ElContentLibPlayerDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final ElContentLibPlayerDataModule module;

    public ElContentLibPlayerDataModule_ProvideGlobalContextFactory(ElContentLibPlayerDataModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null from the module fails here at once instead of reaching the code that asked for
        // the context.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(ElContentLibPlayerDataModule module) {
        return new ElContentLibPlayerDataModule_ProvideGlobalContextFactory(module);
    }
}
