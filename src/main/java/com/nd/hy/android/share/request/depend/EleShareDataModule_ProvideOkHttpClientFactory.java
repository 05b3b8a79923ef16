/*
 * A Dagger factory for the share module's retrofit Client. Each get() asks the held
 * EleShareDataModule again, with no caching here, and refuses a null result.
 */
package com.nd.hy.android.share.request.depend;

import dagger.internal.Factory;
import retrofit.client.Client;

/**
 * Calls the module's client provider method each time get() is invoked.
 */
public final class EleShareDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EleShareDataModule module;

    public EleShareDataModule_ProvideOkHttpClientFactory(EleShareDataModule module) {
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // A null from the provider stops injection at once with a NullPointerException instead of
        // passing null on.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(EleShareDataModule module) {
        return new EleShareDataModule_ProvideOkHttpClientFactory(module);
    }
}
