/*
 * Gives the study module one place to reach its six REST interfaces. The constructor asks the
 * shared component to inject every field, and each getter then returns the injected instance
 * unchanged. An instance is only usable once construction has finished.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class EleMyStudyServiceManager {


    @Inject
    ClientApi mClientApi;

    @Inject
    ServiceClientApi mServiceClientApi;

    @Inject
    EnrollClientApi mEnrollClientApi;

    @Inject
    CollectClientApi mCollectClientApi;

    @Inject
    TaskClientApi mTaskClientApi;

    @Inject
    LiveGatewayClientApi liveGatewayClientApi;

    public EleMyStudyServiceManager() {
        // Without this call every field stays null, since nothing else in the class assigns them.
        EleMyStudyManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public ServiceClientApi getmServiceClientApi() {
        return mServiceClientApi;
    }

    public EnrollClientApi getmEnrollClientApi() {
        return mEnrollClientApi;
    }

    public CollectClientApi mCollectClientApi() {
        return mCollectClientApi;
    }

    public TaskClientApi getTaskClientApi() {
        return mTaskClientApi;
    }

    public LiveGatewayClientApi getLiveGatewayClientApi() {
        return liveGatewayClientApi;
    }
}
