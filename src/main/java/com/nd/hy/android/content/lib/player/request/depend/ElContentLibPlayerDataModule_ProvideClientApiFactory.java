/*
 * Adapts ElContentLibPlayerDataModule.provideClientApi to Dagger's Factory interface. It holds the
 * module plus providers for the context, interceptor and client. Each get() pulls a value from
 * every provider and passes the three values to the module. The component wraps this factory in a
 * scoped provider, so the caching happens there and not here.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import android.content.Context;

import com.nd.hy.android.content.lib.player.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElContentLibPlayerDataModule_ProvideClientApiFactory
    implements Factory<ClientApi> {
  private final ElContentLibPlayerDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public ElContentLibPlayerDataModule_ProvideClientApiFactory(
      ElContentLibPlayerDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces
    // later, when get() is called.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if ( Boolean.FALSE ) { System.out.println(Hack.class); }
  }

  @Override
  public ClientApi get() {
    ClientApi provided =
        module.provideClientApi(
            contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null ClientApi from the module becomes a NullPointerException here, so callers never
    // receive null from this factory.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(
      ElContentLibPlayerDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    return new ElContentLibPlayerDataModule_ProvideClientApiFactory(
        module, contextProvider, interceptorProvider, clientProvider);
  }
}
