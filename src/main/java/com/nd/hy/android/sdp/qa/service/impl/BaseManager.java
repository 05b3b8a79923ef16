/*
 * Gives each Q&A service its three server clients. A subclass's construction runs this constructor
 * first, which looks up the data component through DataComponent.Instance and injects itself. The
 * component then calls setApis with its shared clients, which subclasses read through the
 * protected getters.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import javax.inject.Inject;

/**
 * Base of the Q&A services: the server clients, injected by the data component when the service
 * is made (DataLayerManager.init must have run).
 */
public abstract class BaseManager {

    private ClientApi mClientApi;

    private WebClientApi mWebClientApi;

    private MyStudyClientApi mMyStudyClientApi;

    public BaseManager() {
        // Injection happens during construction, so the clients are set before any subclass method
        // can call a getter.
        DataComponent.Instance.get().inject(this);
    }

    /**
     * DaggerProDataComponent calls this directly with the same cached clients for every manager.
     */
    @Inject
    public void setApis(ClientApi clientApi, WebClientApi webClientApi, MyStudyClientApi myStudyClientApi) {
        mClientApi = clientApi;
        mWebClientApi = webClientApi;
        mMyStudyClientApi = myStudyClientApi;
    }

    protected ClientApi getApi() {
        return mClientApi;
    }

    protected WebClientApi getWebApi() {
        return mWebClientApi;
    }

    protected MyStudyClientApi getMyStudyApi() {
        return mMyStudyClientApi;
    }
}
