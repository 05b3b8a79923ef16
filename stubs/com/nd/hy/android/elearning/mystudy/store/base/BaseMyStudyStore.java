/*
 * Stand-in for the my-study module's store base (com.nd.hy.android.elearning.mystudy.store.base, absent from the
 * sources): the stores reach the module's Retrofit services through one EleMyStudyServiceManager.
 */
package com.nd.hy.android.elearning.mystudy.store.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.LiveGatewayClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.TaskClientApi;

public abstract class BaseMyStudyStore {

    private static EleMyStudyServiceManager sServiceManager;

    private static synchronized EleMyStudyServiceManager getServiceManager() {
        if (sServiceManager == null) {
            sServiceManager = new EleMyStudyServiceManager();
        }
        return sServiceManager;
    }

    /** Forgets the services, so the next store builds them from the graph set last. */
    public static synchronized void reset() {
        sServiceManager = null;
    }

    protected ClientApi getClientApi() {
        return getServiceManager().getClientApi();
    }

    protected ServiceClientApi getServiceClientApi() {
        return getServiceManager().getmServiceClientApi();
    }

    protected TaskClientApi getTaskClientApi() {
        return getServiceManager().getTaskClientApi();
    }

    protected LiveGatewayClientApi getLiveGatewayClientApi() {
        return getServiceManager().getLiveGatewayClientApi();
    }
}
