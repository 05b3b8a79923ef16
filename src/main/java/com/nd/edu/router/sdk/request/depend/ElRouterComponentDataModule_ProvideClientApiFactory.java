/*
 * Builds a ClientApi on demand by pulling a Context, RequestInterceptor and Client from its three
 * providers and passing them to ElRouterComponentDataModule.provideClientApi. It keeps no result
 * itself; any caching comes from whatever wraps it, such as the ScopedProvider in the component. A
 * null from the module becomes a NullPointerException rather than being passed on.
 */
package com.nd.edu.router.sdk.request.depend;

import android.content.Context;

import com.nd.edu.router.sdk.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@SuppressWarnings("all")
public final class ElRouterComponentDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final ElRouterComponentDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null argument is stored and
   * fails later, in get().
   */
  public ElRouterComponentDataModule_ProvideClientApiFactory(ElRouterComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ClientApi get() {  
    // All three dependencies are fetched on every call, before the module method runs.
    ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut for the constructor, with the same argument rules.
   */
  public static Factory<ClientApi> create(ElRouterComponentDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new ElRouterComponentDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
