/*
 * Supplies the RequestInterceptor that ElContentLibPlayerDataModule provides to the player's
 * Dagger graph, for use by ClientApiGenerator.buildApi. It stores only the module and caches
 * nothing; each get() asks the module again.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

/**
 * Calls the module's provideRequestInterceptor each time get() is invoked.
 */
public final class ElContentLibPlayerDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final ElContentLibPlayerDataModule module;

    public ElContentLibPlayerDataModule_ProvideRequestInterceptorFactory(ElContentLibPlayerDataModule module) {
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // A null interceptor fails here at once instead of when Retrofit prepares a request.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(ElContentLibPlayerDataModule module) {
        return new ElContentLibPlayerDataModule_ProvideRequestInterceptorFactory(module);
    }
}
