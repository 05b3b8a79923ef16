/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * the user's leaving a train, on the train server.
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;

public class TrainQuitStore {

    private final String mTrainId;
    private final long mUserId;

    private TrainQuitStore(String trainId, long userId) {
        mTrainId = trainId;
        mUserId = userId;
    }

    public static TrainQuitStore get(String trainId, Long userId) {
        return new TrainQuitStore(trainId, userId);
    }

    public Observable<Void> network() {
        return BaseManager.getApi().quitTrain(mTrainId, mUserId);
    }
}
