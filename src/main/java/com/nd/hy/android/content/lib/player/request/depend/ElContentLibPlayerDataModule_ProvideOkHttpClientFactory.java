/*
 * Supplies the Retrofit Client that ElContentLibPlayerDataModule provides to the player's Dagger
 * graph. It stores only the module and caches nothing, so each get() may hand out a different
 * client unless the module reuses one.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

/**
 * Calls the module's provideOkHttpClient each time get() is invoked.
 */
public final class ElContentLibPlayerDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final ElContentLibPlayerDataModule module;

    public ElContentLibPlayerDataModule_ProvideOkHttpClientFactory(ElContentLibPlayerDataModule module) {
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // A null client fails here at once instead of inside Retrofit when a request is made.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(ElContentLibPlayerDataModule module) {
        return new ElContentLibPlayerDataModule_ProvideOkHttpClientFactory(module);
    }
}
