/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * the user's unlock state of a train, from the train server.
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;

public class TrianUnlockInfoStore {

    private TrianUnlockInfoStore() {
    }

    public static TrianUnlockInfoStore get(String trainId) {
        return new TrianUnlockInfoStore();
    }

    public Observable<TrainUnlockInfo> network(String trainId) {
        return BaseManager.getApi().getUnlockInfo(trainId);
    }
}
