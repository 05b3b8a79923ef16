/*
 * Adapts EnrollDataModule.provideStatisticGateway to a Dagger Factory. It keeps the module and
 * three input providers, and each get reads the context, interceptor and client from them and
 * calls the module. It does no caching itself; DaggerEnrollDataComponent wraps it in
 * ScopedProvider so the StatisticApi is built once.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EnrollDataModule_ProvideStatisticGatewayFactory implements Factory<StatisticApi> {
    private final EnrollDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EnrollDataModule_ProvideStatisticGatewayFactory(
            EnrollDataModule module,
            Provider<Context> contextProvider,
            Provider<RequestInterceptor> interceptorProvider,
            Provider<Client> clientProvider) {
        // These asserts only check when assertions are enabled; otherwise a null input is only
        // noticed when get uses it.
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
    public StatisticApi get() {
        // Providers are read in the module method's parameter order: context, interceptor, client.
        StatisticApi provided =
                module.provideStatisticGateway(
                        contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null from the module becomes an immediate NullPointerException here instead of being
        // stored in an injected field.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry used by the component's initialize; it does the same as the constructor.
     */
    public static Factory<StatisticApi> create(
            EnrollDataModule module,
            Provider<Context> contextProvider,
            Provider<RequestInterceptor> interceptorProvider,
            Provider<Client> clientProvider) {
        return new EnrollDataModule_ProvideStatisticGatewayFactory(
                module, contextProvider, interceptorProvider, clientProvider);
    }
}
