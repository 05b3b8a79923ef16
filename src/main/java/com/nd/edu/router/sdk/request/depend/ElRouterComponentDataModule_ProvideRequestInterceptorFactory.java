/*
 * Dagger factory that supplies the Retrofit RequestInterceptor from the router data module; it
 * caches nothing, so any reuse depends on the module, and create wraps a module in a new factory.
 */
package com.nd.edu.router.sdk.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

/**
 * Calls the module's provider method each time get() is invoked.
 */
public final class ElRouterComponentDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final ElRouterComponentDataModule module;

    public ElRouterComponentDataModule_ProvideRequestInterceptorFactory(ElRouterComponentDataModule module) {
        assert module != null;
        // The assert above is skipped when assertions are off, so a null module only fails once
        // get is called.
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // A null interceptor stops injection here with NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(ElRouterComponentDataModule module) {
        return new ElRouterComponentDataModule_ProvideRequestInterceptorFactory(module);
    }
}
