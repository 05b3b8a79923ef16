/*
 * Holds the three search API clients and hands them out through getters; the component returned by
 * EleSearchManagerComponent.Instance fills them in the constructor.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

public class EleSearchServiceManager {

    @Inject
    ClientApi mClientApi;
    @Inject
    RecommendClientApi mRecommendClientApi;
    @Inject
    CounterClientApi mCounterClientApi;


    public EleSearchServiceManager() {
        // The fields stay null until this call fills them.
        EleSearchManagerComponent.Instance.get().inject(this);
    }


    public ClientApi getClientApi() {
        return mClientApi;
    }

    public RecommendClientApi getRecommendClientApi() {
        return mRecommendClientApi;
    }

    public CounterClientApi getCounterClientApi() {
        return mCounterClientApi;
    }
}
