/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * whether the platform lets the user open a train, from the train server, kept in the database.
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;
import rx.functions.Action1;

public class TrainActionRuleStore {

    private final String mTrainId;

    private TrainActionRuleStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainActionRuleStore get(String trainId) {
        return new TrainActionRuleStore(trainId);
    }

    public Observable<TrainActionRule> network() {
        return BaseManager.getApi().getActionRule(mTrainId).doOnNext(new Action1<TrainActionRule>() {
            @Override
            public void call(TrainActionRule rule) {
                if (rule != null) {
                    rule.setTrainId(mTrainId);
                    rule.save();
                }
            }
        });
    }
}
