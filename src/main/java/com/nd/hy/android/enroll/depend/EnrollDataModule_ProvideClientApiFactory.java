/*
 * Supplies EnrollApi instances to the enroll services graph. Each get call first asks the three
 * providers for a context, an interceptor and a client, then lets
 * EnrollDataModule.provideClientApi build the service from them. Nothing is cached here, so every
 * get call runs the module method again.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Builds the platform API service from the module, with the context, interceptor and client of their providers.
 */
public final class EnrollDataModule_ProvideClientApiFactory implements Factory<EnrollApi> {
    private final EnrollDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EnrollDataModule_ProvideClientApiFactory(EnrollDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.interceptorProvider = interceptorProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public EnrollApi get() {
        // Providers are queried in argument order on every call, so each call may receive new
        // objects if the providers create them.
        EnrollApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null service is refused at once with NullPointerException instead of being passed into
        // the graph.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Does the same as the constructor, but types the result as Factory<EnrollApi>.
     */
    public static Factory<EnrollApi> create(EnrollDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EnrollDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
