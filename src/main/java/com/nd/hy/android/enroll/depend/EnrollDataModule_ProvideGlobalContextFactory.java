/*
 * Hands out the context that EnrollDataModule.provideGlobalContext returns, calling the module
 * anew on every get.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;


/**
 * Hands out the module's application context.
 */
public final class EnrollDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideGlobalContextFactory(EnrollDataModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null context from the module stops here with NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Does the same as the constructor, but types the result as Factory<Context>.
     */
    public static Factory<Context> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideGlobalContextFactory(module);
    }
}
