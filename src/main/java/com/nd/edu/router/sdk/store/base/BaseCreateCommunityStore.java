/*
 * Gives store subclasses the shared ClientApi by asking the router component's service manager
 * singleton on each call.
 */
package com.nd.edu.router.sdk.store.base;

import com.nd.edu.router.sdk.request.ClientApi;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager;

public abstract class BaseCreateCommunityStore {
    protected ClientApi getClientApi() {
        return ElRouterComponentServiceManager.INSTANCE.getClientApi();
    }
}
