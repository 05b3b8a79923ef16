/*
 * Dagger members injector that fills the three API fields of an EleSearchServiceManager from the
 * providers given at creation. Each injectMembers call asks every provider once, so scoped
 * providers hand back the same instances on every injection.
 */
package com.nd.hy.ele.android.search.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleSearchServiceManager_MembersInjector implements
        MembersInjector<EleSearchServiceManager> {
    private final Provider<ClientApi> mClientApiProvider;
    private final Provider<RecommendClientApi> mRecommendClientApiProvider;
    private final Provider<CounterClientApi> mCounterClientApiProvider;

    public EleSearchServiceManager_MembersInjector(
            Provider<ClientApi> mClientApiProvider,
            Provider<RecommendClientApi> mRecommendClientApiProvider,
            Provider<CounterClientApi> mCounterClientApiProvider) {
        // These asserts check only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert mClientApiProvider != null;
        this.mClientApiProvider = mClientApiProvider;
        assert mRecommendClientApiProvider != null;
        this.mRecommendClientApiProvider = mRecommendClientApiProvider;
        assert mCounterClientApiProvider != null;
        this.mCounterClientApiProvider = mCounterClientApiProvider;
    }

    @Override
    public void injectMembers(EleSearchServiceManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must stay non-private and in the same package
        // as this injector.
        instance.mClientApi = mClientApiProvider.get();
        instance.mRecommendClientApi = mRecommendClientApiProvider.get();
        instance.mCounterClientApi = mCounterClientApiProvider.get();
    }

    /**
     * Static factory the component uses to build this injector.
     */
    public static MembersInjector<EleSearchServiceManager> create(
            Provider<ClientApi> mClientApiProvider,
            Provider<RecommendClientApi> mRecommendClientApiProvider,
            Provider<CounterClientApi> mCounterClientApiProvider) {
        return new EleSearchServiceManager_MembersInjector(
                mClientApiProvider, mRecommendClientApiProvider, mCounterClientApiProvider);
    }
}
