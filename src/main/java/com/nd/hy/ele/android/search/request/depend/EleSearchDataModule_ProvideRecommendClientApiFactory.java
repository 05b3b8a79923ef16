/*
 * Dagger factory for RecommendClientApi: get fetches the context, interceptor and client from its
 * three providers and passes them to EleSearchDataModule.provideRecommendClientApi. The factory
 * keeps no result and calls the module method on every get, so one shared client relies on the
 * caller wrapping it, as the component does with ScopedProvider.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.RecommendClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleSearchDataModule_ProvideRecommendClientApiFactory implements Factory<RecommendClientApi> {
    private final EleSearchDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleSearchDataModule_ProvideRecommendClientApiFactory(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // With assertions disabled, as is the Java default, these checks do nothing, and a null
        // provider surfaces only when get runs.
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
    public RecommendClientApi get() {
        RecommendClientApi provided = module.provideRecommendClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // Upholds the non-nullable contract of the provides method by throwing rather than
        // returning null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Convenience call to the constructor, used when the component wires its providers.
     */
    public static Factory<RecommendClientApi> create(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleSearchDataModule_ProvideRecommendClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
