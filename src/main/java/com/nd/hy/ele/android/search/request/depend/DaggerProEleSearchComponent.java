/*
 * Dagger component that builds the search feature's network objects from one EleSearchDataModule
 * and injects them into EleSearchServiceManager, BaseActivity and BaseFragment. The builder must
 * receive the module before build. initialize then wraps each module method in a ScopedProvider,
 * so the context, request interceptor, HTTP client and three API clients are each created once per
 * component, on first request. The API providers take the context, interceptor and client
 * providers as inputs, and the members injectors take the API providers. Objects are therefore
 * built lazily, from the bottom up, when an inject call first needs them.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.CounterClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager_MembersInjector;
import com.nd.hy.ele.android.search.request.RecommendClientApi;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseActivity_MembersInjector;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.hy.ele.android.search.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleSearchComponent implements ProEleSearchComponent {
    private Provider<Context> provideGlobalContextProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private Provider<RecommendClientApi> provideRecommendClientApiProvider;
    private Provider<CounterClientApi> provideCounterClientApiProvider;
    private MembersInjector<EleSearchServiceManager> eleSearchServiceManagerMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private DaggerProEleSearchComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The steps must run in this order because each create call captures the current provider
     * field values; a provider assigned after being passed on would be captured as null.
     */
    private void initialize(final Builder builder) {
        // ScopedProvider calls the wrapped factory on the first get and returns that cached result
        // on every later get, which gives the Singleton behaviour the module asks for.
        this.provideGlobalContextProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideGlobalContextFactory.create(
                                builder.eleSearchDataModule));
        this.provideRequestInterceptorProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideRequestInterceptorFactory.create(
                                builder.eleSearchDataModule));
        this.provideOkHttpClientProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideOkHttpClientFactory.create(
                                builder.eleSearchDataModule));
        // All three API clients share the same context, interceptor and client instances because
        // they take the same scoped providers.
        this.provideClientApiProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideClientApiFactory.create(
                                builder.eleSearchDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));
        this.provideRecommendClientApiProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideRecommendClientApiFactory.create(
                                builder.eleSearchDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));
        this.provideCounterClientApiProvider =
                ScopedProvider.create(
                        EleSearchDataModule_ProvideCounterClientApiFactory.create(
                                builder.eleSearchDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));
        this.eleSearchServiceManagerMembersInjector =
                EleSearchServiceManager_MembersInjector.create(
                        provideClientApiProvider,
                        provideRecommendClientApiProvider,
                        provideCounterClientApiProvider);
        // BaseActivity and BaseFragment receive only the ClientApi; the no-op injector stands for
        // a supertype with nothing to inject.
        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create(
                        MembersInjectors.noOp(),
                        provideClientApiProvider);
        this.baseFragmentMembersInjector =
                BaseFragment_MembersInjector.create(
                        MembersInjectors.noOp(),
                        provideClientApiProvider);
    }

    /**
     * Each inject overload only delegates to the matching injector; for EleSearchServiceManager, a
     * null target throws NullPointerException there.
     */
    @Override
    public void inject(EleSearchServiceManager target) {
        eleSearchServiceManagerMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(BaseActivity target) {
        baseActivityMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(BaseFragment target) {
        baseFragmentMembersInjector.injectMembers(target);
    }

    public static final class Builder {
        private EleSearchDataModule eleSearchDataModule;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException when the module setter was never called, since every
         * provider depends on the module.
         */
        public ProEleSearchComponent build() {
            if (eleSearchDataModule == null) {
                throw new IllegalStateException("eleSearchDataModule must be set");
            }
            return new DaggerProEleSearchComponent(this);
        }

        public Builder eleSearchDataModule(EleSearchDataModule eleSearchDataModule) {
            // A null module is rejected here at once rather than at build, so the check in build
            // only catches a missing call.
            if (eleSearchDataModule == null) {
                throw new NullPointerException("eleSearchDataModule");
            }
            this.eleSearchDataModule = eleSearchDataModule;
            return this;
        }
    }
}
