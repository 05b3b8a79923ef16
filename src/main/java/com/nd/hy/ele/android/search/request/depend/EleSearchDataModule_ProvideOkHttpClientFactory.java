/*
 * Supplies a Retrofit Client by wrapping EleSearchDataModule's client method as a Dagger Factory,
 * the kind of Provider<Client> that the ClientApi factory takes as an input.
 */
package com.nd.hy.ele.android.search.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class EleSearchDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EleSearchDataModule module;

    public EleSearchDataModule_ProvideOkHttpClientFactory(EleSearchDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // Rejecting null here makes a missing client fail when it is looked up, instead of inside
        // a later request.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(EleSearchDataModule module) {
        return new EleSearchDataModule_ProvideOkHttpClientFactory(module);
    }
}
