/*
 * Builds the Q&A server clients from a DataClientModule and hands them to BaseManager instances.
 * Building the component only stores the module. The first inject call asks the module for the
 * log, converter, request interceptor, error handler and HTTP client, then for the question, web
 * and study clients built from those same five objects. Later calls reuse the cached clients.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The data component over DataClientModule: each provided object is made once (singletons), when the first
 * BaseManager is injected (the hosts are set by then), and the three server clients are handed to every BaseManager.
 */
@SuppressWarnings("all")
public final class DaggerProDataComponent implements DataComponent {

    private final DataClientModule module;
    private ClientApi clientApi;
    private WebClientApi webClientApi;
    private MyStudyClientApi myStudyClientApi;

    /**
     * Build always supplies a module, so this field is never null.
     */
    private DaggerProDataComponent(Builder builder) {
        module = builder.dataClientModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Synchronized so that concurrent manager constructions build the clients only once.
     */
    @Override
    public synchronized void inject(BaseManager baseManager) {
        // clientApi being null marks "not built yet"; the three clients are made together in one
        // block, so this one check covers all of them.
        if (clientApi == null) {
            RestAdapter.Log log = module.providerLog();
            Converter converter = module.provideConverter();
            RequestInterceptor interceptor = module.provideRequestInterceptor();
            ErrorHandler errorHandler = module.provideErrorHandler();
            Client client = module.provideClient();
            // The same five objects go to all three client providers, so the clients share one
            // converter, interceptor, error handler and HTTP client.
            clientApi = module.provideClientApi(log, converter, interceptor, errorHandler, client);
            webClientApi = module.provideWebClientApi(log, converter, interceptor, errorHandler, client);
            myStudyClientApi = module.provideMyStudyClientApi(log, converter, interceptor, errorHandler, client);
        }
        // Runs on every call, so each manager gets the cached clients.
        baseManager.setApis(clientApi, webClientApi, myStudyClientApi);
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        }

        /**
         * A builder whose module was never set falls back to a new DataClientModule.
         */
        public DataComponent build() {
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        public Builder dataClientModule(DataClientModule dataClientModule) {
            // Passing null explicitly fails at once with a NullPointerException naming
            // dataClientModule, unlike leaving it unset.
            if (dataClientModule == null) {
                throw new NullPointerException("dataClientModule");
            }
            this.dataClientModule = dataClientModule;
            return this;
        }
    }
}
