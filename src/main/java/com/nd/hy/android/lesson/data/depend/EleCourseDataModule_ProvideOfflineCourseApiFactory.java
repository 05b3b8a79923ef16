/*
 * Supplies OfflineCourseApi instances to dependency injection by passing the module the current
 * values of three providers. The module and providers are stored once, through create or the
 * constructor. Each get call then pulls a Context, RequestInterceptor and Client and asks the
 * module for an api. Whether callers share one instance depends on the providers and the module,
 * not on this factory.
 */
package com.nd.hy.android.lesson.data.depend;

import android.content.Context;

import com.nd.hy.android.lesson.data.client.OfflineCourseApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleCourseDataModule_ProvideOfflineCourseApiFactory implements Factory<OfflineCourseApi> {
  private final EleCourseDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleCourseDataModule_ProvideOfflineCourseApiFactory(
      EleCourseDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later inside get.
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
  public OfflineCourseApi get() {  
    OfflineCourseApi provided = module.provideOfflineCourseApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null result from the module is turned into an immediate NullPointerException instead of
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OfflineCourseApi> create(
      EleCourseDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {  
    return new EleCourseDataModule_ProvideOfflineCourseApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
