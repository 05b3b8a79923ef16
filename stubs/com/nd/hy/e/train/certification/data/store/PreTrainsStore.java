/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * the trains to finish before a train, with the user's status in each, from the train server.
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import java.util.List;

import rx.Observable;

public class PreTrainsStore {

    private PreTrainsStore() {
    }

    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore();
    }

    public Observable<List<UserPreTrainInfo>> network(String trainId) {
        return BaseManager.getApi().getPreTrains(trainId);
    }
}
