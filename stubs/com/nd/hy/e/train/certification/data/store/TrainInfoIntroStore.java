/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * a train's introduction from the train server, kept in the database (query: the kept one).
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainInfoIntroStore {

    private final String mTrainId;

    private TrainInfoIntroStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }

    public Observable<TrainInfoIntro> network(String trainId) {
        return BaseManager.getApi().getTrainInfoIntro(trainId).doOnNext(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro intro) {
                if (intro != null && intro.getId() != null) {
                    intro.save();
                }
            }
        });
    }

    public Observable<TrainInfoIntro> query() {
        return Observable.defer(new Func0<Observable<TrainInfoIntro>>() {
            @Override
            public Observable<TrainInfoIntro> call() {
                return Observable.just(SQLite.select().from(TrainInfoIntro.class)
                        .where(TrainInfoIntro_Table.id.eq(mTrainId)).querySingle());
            }
        });
    }
}
