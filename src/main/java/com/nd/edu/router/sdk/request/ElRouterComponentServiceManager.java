/*
 * Enum singleton giving access to a Dagger-injected ClientApi. Its constructor runs once, when
 * INSTANCE is created. It builds and registers the shared component with the app context and a new
 * UcClient only if none is registered yet, then injects mClientApi, so getClientApi returns the
 * injected value.
 */
package com.nd.edu.router.sdk.request;

import com.nd.edu.router.sdk.request.depend.DaggerProElRouterComponentComponent;
import com.nd.edu.router.sdk.request.depend.ElRouterComponentDataModule;
import com.nd.edu.router.sdk.request.depend.ElRouterComponentManagerComponent;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import javax.inject.Inject;

public enum ElRouterComponentServiceManager {
    INSTANCE;

    @Inject
    protected ClientApi mClientApi;

    ElRouterComponentServiceManager() {
        if (ElRouterComponentManagerComponent.Instance.get() == null) {
            ElRouterComponentManagerComponent.Instance.init(DaggerProElRouterComponentComponent.builder()
                    .elRouterComponentDataModule(new ElRouterComponentDataModule(AppContextUtils.getContext(), new UcClient()))
                    .build());
        }
        ElRouterComponentManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
