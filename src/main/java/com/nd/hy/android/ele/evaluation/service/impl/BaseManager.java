package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule;
import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;

/**
 * Base of the evaluation services: the evaluation server's API, built once from the data client module.
 */
public abstract class BaseManager {

    private static ClientApi sApi;

    protected ClientApi getApi() {
        synchronized (BaseManager.class) {
            if (sApi == null) {
                DataClientModule module = new DataClientModule();
                sApi = module.provideClientApi(module.provideConfig(), module.providerLog(), module.provideConverter(),
                        module.provideRequestInterceptor(), module.provideErrorHandler(), module.provideClient());
            }
            return sApi;
        }
    }
}
