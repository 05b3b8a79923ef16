/*
 * Stand-in for the train module's stores (com.nd.hy.e.train.certification.data.store, absent from the sources):
 * a train's courses from the train server, kept in the database (query: the kept ones).
 */
package com.nd.hy.e.train.certification.data.store;


import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainCoursesStore {

    private final String mTrainId;

    private TrainCoursesStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainCoursesStore get(String trainId) {
        return new TrainCoursesStore(trainId);
    }

    public Observable<List<TrainCourse>> network() {
        return BaseManager.getApi().getTrainInfoCourses(mTrainId).doOnNext(new Action1<List<TrainCourse>>() {
            @Override
            public void call(List<TrainCourse> courses) {
                SQLite.delete(TrainCourse.class).where(TrainCourse_Table.trainId.eq(mTrainId)).execute();
                if (courses != null) {
                    for (TrainCourse course : courses) {
                        course.setTrainId(mTrainId);
                        course.save();
                    }
                }
            }
        });
    }

    public Observable<List<TrainCourse>> query() {
        return Observable.defer(new Func0<Observable<List<TrainCourse>>>() {
            @Override
            public Observable<List<TrainCourse>> call() {
                return Observable.just(SQLite.select().from(TrainCourse.class)
                        .where(TrainCourse_Table.trainId.eq(mTrainId)).queryList());
            }
        });
    }
}
