/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * the user's progress in a train from the train server, kept in the database (query: the kept one).
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainProgressStore {

    private final String mTrainId;

    private TrainProgressStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainProgressStore get(String trainId) {
        return new TrainProgressStore(trainId);
    }

    public Observable<TrainProgress> network(final String trainId) {
        return BaseManager.getApi().getTrainProgress(trainId).doOnNext(new Action1<TrainProgress>() {
            @Override
            public void call(TrainProgress progress) {
                if (progress != null) {
                    progress.setTrainId(trainId);
                    progress.save();
                }
            }
        });
    }

    public Observable<TrainProgress> query() {
        return Observable.defer(new Func0<Observable<TrainProgress>>() {
            @Override
            public Observable<TrainProgress> call() {
                return Observable.just(SQLite.select().from(TrainProgress.class)
                        .where(TrainProgress_Table.trainId.eq(mTrainId)).querySingle());
            }
        });
    }
}
