/*
 * Hands out the HTTP client returned by EnrollDataModule.provideOkHttpClient, asking the module
 * again on each get.
 */
package com.nd.hy.android.enroll.depend;


import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.Client;

/**
 * Hands out the module's HTTP client.
 */
public final class EnrollDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideOkHttpClientFactory(EnrollDataModule module) {
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // If the module returns null, NullPointerException is thrown instead of passing null on.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Does the same as the constructor, but types the result as Factory<Client>.
     */
    public static Factory<Client> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideOkHttpClientFactory(module);
    }
}
