/*
 * Dagger factory that supplies the Retrofit Client from the router data module; nothing is cached
 * here, and create wraps a module in a new factory.
 */
package com.nd.edu.router.sdk.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class ElRouterComponentDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final ElRouterComponentDataModule module;

    public ElRouterComponentDataModule_ProvideOkHttpClientFactory(ElRouterComponentDataModule module) {
        assert module != null;
        // With assertions disabled a null module is kept, and the failure appears only when get is
        // called.
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // Turns a null client into an immediate NullPointerException rather than injecting it.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(ElRouterComponentDataModule module) {
        return new ElRouterComponentDataModule_ProvideOkHttpClientFactory(module);
    }
}
