/*
 * Dagger factory that supplies a Context from the router data module, with no caching of its own;
 * create wraps a module in a new factory.
 */
package com.nd.edu.router.sdk.request.depend;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class ElRouterComponentDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final ElRouterComponentDataModule module;

    public ElRouterComponentDataModule_ProvideGlobalContextFactory(ElRouterComponentDataModule module) {
        // The assert only runs when assertions are enabled, so otherwise a null module shows up
        // later, at get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null from the module fails here at once with NullPointerException instead of being
        // injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(ElRouterComponentDataModule module) {
        return new ElRouterComponentDataModule_ProvideGlobalContextFactory(module);
    }
}
