/*
 * Hands out the request interceptor returned by EnrollDataModule.provideRequestInterceptor; the
 * module is called again on every get.
 */
package com.nd.hy.android.enroll.depend;


import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

/**
 * Hands out the module's request interceptor.
 */
public final class EnrollDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideRequestInterceptorFactory(EnrollDataModule module) {
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // A null interceptor is rejected with NullPointerException, so dependants never receive
        // null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Does the same as the constructor, but types the result as Factory<RequestInterceptor>.
     */
    public static Factory<RequestInterceptor> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideRequestInterceptorFactory(module);
    }
}
