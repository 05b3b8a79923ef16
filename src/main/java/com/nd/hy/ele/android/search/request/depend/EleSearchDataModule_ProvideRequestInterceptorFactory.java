/*
 * Wraps EleSearchDataModule's request interceptor method as a Dagger Factory, so that a component
 * can hand the interceptor to whatever needs a Provider<RequestInterceptor>.
 */
package com.nd.hy.ele.android.search.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class EleSearchDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EleSearchDataModule module;

    public EleSearchDataModule_ProvideRequestInterceptorFactory(EleSearchDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        // The module is asked afresh on every call, so whether the same interceptor comes back
        // depends only on the module.
        RequestInterceptor provided = module.provideRequestInterceptor();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(EleSearchDataModule module) {
        return new EleSearchDataModule_ProvideRequestInterceptorFactory(module);
    }
}
