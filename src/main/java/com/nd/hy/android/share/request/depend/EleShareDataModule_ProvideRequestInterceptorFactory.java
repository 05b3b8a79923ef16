/*
 * A Dagger factory for the share module's RequestInterceptor. Each get() calls the held module's
 * provider again, so any reuse of one instance has to come from whatever wraps this factory.
 */
package com.nd.hy.android.share.request.depend;

import dagger.internal.Factory;
import retrofit.RequestInterceptor;

/**
 * Calls the module's interceptor provider method each time get() is invoked.
 */
public final class EleShareDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EleShareDataModule module;

    public EleShareDataModule_ProvideRequestInterceptorFactory(EleShareDataModule module) {
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        // Null fails fast with a NullPointerException, because the provider method is not marked
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(EleShareDataModule module) {
        return new EleShareDataModule_ProvideRequestInterceptorFactory(module);
    }
}
