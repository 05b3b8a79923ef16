/*
 * Adapts EleShareDataModule.provideClientApi to a Dagger Factory. Each get pulls the interceptor
 * and the client from their providers and then calls the module, building a new ClientApi on every
 * call. The component wraps this factory in a ScopedProvider, and that wrapper is what makes the
 * result a single shared instance.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleShareDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
    private final EleShareDataModule module;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    /**
     * The asserts only fire when assertions are enabled; otherwise a null argument would surface
     * later, at get.
     */
    public EleShareDataModule_ProvideClientApiFactory(EleShareDataModule module, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider){
        assert module != null;
        this.module = module;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public ClientApi get() {
        ClientApi provided = module.provideClientApi(interceptorProvider.get(), clientProvider.get());
        // The module method is not marked nullable, so a null result is turned into an immediate
        // NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point the component uses to build this factory.
     */
    public static Factory<ClientApi> create(EleShareDataModule module, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider){
        return new EleShareDataModule_ProvideClientApiFactory(module, interceptorProvider, clientProvider);
    }
}
