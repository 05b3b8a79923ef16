/*
 * Dagger factory that builds a CounterClientApi by calling
 * EleSearchDataModule.provideCounterClientApi with the current context, interceptor and client
 * from its providers. Each get call invokes the module method again, so a single shared instance
 * depends on the ScopedProvider that the component wraps around this factory.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.CounterClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleSearchDataModule_ProvideCounterClientApiFactory implements Factory<CounterClientApi> {
    private final EleSearchDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleSearchDataModule_ProvideCounterClientApiFactory(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // These asserts run only with Java assertions enabled; otherwise null arguments are kept
        // and fail on the first get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public CounterClientApi get() {
        CounterClientApi provided = module.provideCounterClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null client from the module is turned into NullPointerException here instead of being
        // injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static factory the component passes to ScopedProvider.create.
     */
    public static Factory<CounterClientApi> create(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleSearchDataModule_ProvideCounterClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
