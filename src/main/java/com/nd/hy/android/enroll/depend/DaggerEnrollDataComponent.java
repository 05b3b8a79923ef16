/*
 * Wires the enroll network clients together. A Builder takes one EnrollDataModule, initialize
 * turns each module method into a provider, and inject fills the three client fields of an
 * EnrollServiceManager. Each provider is wrapped in ScopedProvider, so the first get computes the
 * value and later calls return the same instance for the life of this component. The context,
 * interceptor and client providers feed all three API providers, which is why they are created
 * first.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerEnrollDataComponent implements EnrollDataComponent {
    private MembersInjector<EnrollServiceManager> enrollServiceManagerMembersInjector;

    private Provider<Context> provideGlobalContextProvider;

    private Provider<RequestInterceptor> provideRequestInterceptorProvider;

    private Provider<Client> provideOkHttpClientProvider;

    private Provider<EnrollApi> provideClientApiProvider;

    private Provider<EnrollGateway> provideClientGatewayProvider;

    private Provider<StatisticApi> provideStatisticGatewayProvider;

    /**
     * Only the Builder calls this, after build has checked the module; the assert only checks when
     * assertions are enabled.
     */
    private DaggerEnrollDataComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers must be created in dependency order. The three API factories receive the context,
     * interceptor and client providers, so those fields must already be set, and the members
     * injector needs the three API providers.
     */
    private void initialize(final Builder builder) {

        this.provideGlobalContextProvider = ScopedProvider.create(EnrollDataModule_ProvideGlobalContextFactory.create(builder.enrollDataModule));

        this.provideRequestInterceptorProvider =
                ScopedProvider.create(EnrollDataModule_ProvideRequestInterceptorFactory.create(builder.enrollDataModule));

        this.provideOkHttpClientProvider = ScopedProvider.create(EnrollDataModule_ProvideOkHttpClientFactory.create(builder.enrollDataModule));

        this.provideClientApiProvider =
                ScopedProvider.create(
                        EnrollDataModule_ProvideClientApiFactory.create(
                                builder.enrollDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));

        this.provideClientGatewayProvider =
                ScopedProvider.create(
                        EnrollDataModule_ProvideClientGatewayFactory.create(
                                builder.enrollDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));

        this.provideStatisticGatewayProvider =
                ScopedProvider.create(
                        EnrollDataModule_ProvideStatisticGatewayFactory.create(
                                builder.enrollDataModule,
                                provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));

        // The supertype injector is a no-op, so injection only sets the three fields declared on
        // EnrollServiceManager.
        this.enrollServiceManagerMembersInjector =
                EnrollServiceManager_MembersInjector.create(
                        MembersInjectors.noOp(),
                        provideClientApiProvider,
                        provideClientGatewayProvider,
                        provideStatisticGatewayProvider);
    }

    @Override
    public void inject(EnrollServiceManager mEnrollClientService) {
        // Each call reassigns all three fields; because the providers are scoped, repeated
        // injections hand out the same client instances.
        enrollServiceManagerMembersInjector.injectMembers(mEnrollClientService);
    }

    public static final class Builder {
        private EnrollDataModule enrollDataModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public EnrollDataComponent build() {
            // build refuses to run without a module, since every provider reads from it.
            if (enrollDataModule == null) {
                throw new IllegalStateException("enrollDataModule must be set");
            }
            return new DaggerEnrollDataComponent(this);
        }

        public Builder enrollDataModule(EnrollDataModule enrollDataModule) {
            // A null module is rejected here at once, so build's own check only fires when this
            // setter was never called.
            if (enrollDataModule == null) {
                throw new NullPointerException("enrollDataModule");
            }
            this.enrollDataModule = enrollDataModule;
            return this;
        }
    }
}
