/*
 * Base for the enroll stores. Subclasses implement the BaseStore methods and reach the server
 * through these accessors. Each accessor looks up its client on the shared EnrollServiceManager
 * instance at every call and keeps no copy.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;

/**
 * 报名client
 */

public abstract class BaseEnrollStore<T> implements BaseStore<T> {

    protected EnrollApi getEnrollApi() {
        return EnrollServiceManager.INSTANCE.getEnrollApi();
    }

    protected EnrollGateway getEnrollGateway() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway();
    }

    protected StatisticApi getStatisticApi() {
        return EnrollServiceManager.INSTANCE.getStatisticApi();
    }
}
