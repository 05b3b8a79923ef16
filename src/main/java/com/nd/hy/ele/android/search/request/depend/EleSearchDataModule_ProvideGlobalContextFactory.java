/*
 * Adapts EleSearchDataModule's context method to Dagger's Factory interface: create() wraps a
 * module, and each get() hands back whatever the module returns at that moment.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class EleSearchDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EleSearchDataModule module;

    public EleSearchDataModule_ProvideGlobalContextFactory(EleSearchDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null Context is refused on the spot, because the binding is not @Nullable and a null
        // would only fail later, wherever it gets injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(EleSearchDataModule module) {
        return new EleSearchDataModule_ProvideGlobalContextFactory(module);
    }
}
