// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.request;

import com.nd.hy.android.share.request.depend.EleShareManagerComponent;

import javax.inject.Inject;

/**
 * Holds the share server's API, injected by the module's component.
 */
public class ShareServiceManager {

    @Inject
    ClientApi mClientApi;

    public ShareServiceManager() {
        EleShareManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
