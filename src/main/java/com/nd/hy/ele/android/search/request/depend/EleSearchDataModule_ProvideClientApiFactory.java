/*
 * Lets an injector obtain ClientApi through the Factory interface. create() bundles the module
 * with three providers, and get() resolves them into a single module call whose null result is
 * refused.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Factory that builds ClientApi from the module. Each get() fetches the current context,
 * interceptor and client from their providers and calls the module again.
 */
public final class EleSearchDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
    private final EleSearchDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EleSearchDataModule_ProvideClientApiFactory(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument is stored
        // as is and fails later, in get().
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
    public ClientApi get() {
        // The providers are asked in argument order: context, interceptor, client. Nothing is
        // cached here, so repeated calls reach the module each time.
        ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        if (provided == null) {
            // A null ClientApi never reaches the caller; it fails here instead.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Same as the constructor, but typed as a Factory.
     */
    public static Factory<ClientApi> create(EleSearchDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleSearchDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
