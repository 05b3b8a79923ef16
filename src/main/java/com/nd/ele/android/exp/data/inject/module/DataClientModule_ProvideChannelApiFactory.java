/*
 * Supplies a ChannelApi to Dagger by handing five injected dependencies (log, converter, request
 * interceptor, error handler and HTTP client) to DataClientModule.provideChannelApi. The
 * constructor only stores the module and the providers. get() asks each provider for its value on
 * every call and then delegates, so whether a ChannelApi is shared depends on those providers and
 * the module. create() is the static entry point that wraps the constructor.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.ChannelApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideChannelApiFactory
        implements Factory<ChannelApi> {
  private final DataClientModule module;

  private final Provider<RestAdapter.Log> logProvider;

  private final Provider<Converter> converterProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Client> clientProvider;

  /**
   * The asserts check only when assertions are enabled; otherwise a null module or provider shows
   * up later, in get(), as a NullPointerException.
   */
  public DataClientModule_ProvideChannelApiFactory(
      DataClientModule module,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {  assert module != null;
    this.module = module;  assert logProvider != null;
    this.logProvider = logProvider;  assert converterProvider != null;
    this.converterProvider = converterProvider;  assert requestInterceptorProvider != null;
    this.requestInterceptorProvider = requestInterceptorProvider;  assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  assert clientProvider != null;
    this.clientProvider = clientProvider;
    // Never runs, because Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ChannelApi get() {

    // Arguments are evaluated left to right, so the providers are queried in the order the module
    // method declares its parameters.
    ChannelApi provided = module.provideChannelApi(logProvider.get(), converterProvider.get(), requestInterceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null from the module becomes an exception here, so callers of this factory never receive
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChannelApi> create(
      DataClientModule module,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    return new DataClientModule_ProvideChannelApiFactory(module, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider);
  }
}
