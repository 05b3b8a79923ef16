/*
 * Enum singleton that holds the three enroll clients, EnrollApi, EnrollGateway and StatisticApi,
 * fills them by injection when constructed, and hands them out through getters.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum EnrollServiceManager {

    INSTANCE;

    @Inject
    EnrollApi mEnrollApi;

    @Inject
    EnrollGateway mEnrollGateway;

    @Inject
    StatisticApi mStatisticApi;

    EnrollServiceManager() {
        // Runs when INSTANCE is first used, so EnrollDataManagerComponent.Instance must be able to
        // return a component by then; an exception here makes the enum class fail to initialize.
        EnrollDataManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollApi getEnrollApi() {
        return mEnrollApi;
    }

    public EnrollGateway getEnrollGateway() {
        return mEnrollGateway;
    }

    public StatisticApi getStatisticApi() {
        return mStatisticApi;
    }
}
