/*
 * Wires the share request dependencies together. The builder requires an EleShareDataModule,
 * initialize creates providers for the interceptor, the HTTP client and the ClientApi from that
 * module, and inject fills a ShareServiceManager's fields with the ClientApi. ScopedProvider
 * caches the first value it produces, so one component builds a single ClientApi and gives that
 * same instance to every ShareServiceManager it injects.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.ShareServiceManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleShareComponent implements ProEleShareComponent {
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private MembersInjector<ShareServiceManager> shareServiceManagerMembersInjector;

    private DaggerProEleShareComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The interceptor and client providers must be created first, because the ClientApi factory
     * keeps references to both; a null provider would trip that factory's asserts.
     */
    private void initialize(final Builder builder) {

        this.provideRequestInterceptorProvider = ScopedProvider.create(EleShareDataModule_ProvideRequestInterceptorFactory.create(builder.eleShareDataModule));

        this.provideOkHttpClientProvider = ScopedProvider.create(EleShareDataModule_ProvideOkHttpClientFactory.create(builder.eleShareDataModule));

        this.provideClientApiProvider = ScopedProvider.create(EleShareDataModule_ProvideClientApiFactory.create(builder.eleShareDataModule, provideRequestInterceptorProvider, provideOkHttpClientProvider));

        // Nothing is injected for the superclass; the only dependency passed is the cached
        // ClientApi provider.
        this.shareServiceManagerMembersInjector = ShareServiceManager_MembersInjector.create(MembersInjectors.noOp(), provideClientApiProvider);
    }

    @Override
    public void inject(ShareServiceManager shareServiceManager) {
        // Every call reuses the ClientApi cached by the scoped provider, so repeated injections
        // never build a second API.
        shareServiceManagerMembersInjector.injectMembers(shareServiceManager);
    }

    public static final class Builder {
        private EleShareDataModule eleShareDataModule;

        private Builder() {
        }

        /**
         * build fails with IllegalStateException if no module was given, and the setter rejects
         * null. Together they guarantee the component always holds a non-null module.
         */
        public ProEleShareComponent build() {
            if (eleShareDataModule == null) {
                throw new IllegalStateException("eleShareDataModule must be set");
            }
            return new DaggerProEleShareComponent(this);
        }

        public Builder eleShareDataModule(EleShareDataModule eleShareDataModule) {
            if (eleShareDataModule == null) {
                throw new NullPointerException("eleShareDataModule");
            }
            this.eleShareDataModule = eleShareDataModule;
            return this;
        }
    }

}
