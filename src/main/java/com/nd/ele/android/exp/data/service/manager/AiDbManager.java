/*
 * Stores and reads two kinds of per-user tip records, ExamPassedTipInfo and ExamLastTimeTipInfo,
 * in a local DBFlow database, each keyed by user id plus record id. Every method wraps its work in
 * Observable.defer, so no SQL runs until the returned Observable is subscribed, and it then runs
 * on whatever scheduler the subscriber uses. Both save methods delete any row with the same key
 * and then save the new object, which leaves one row per user and id. Both getters query that same
 * key pair.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamLastTimeTipInfo;
import com.nd.ele.android.exp.data.model.ExamLastTimeTipInfo_Table;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo_Table;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.functions.Func0;

/**
 *
 * Db操作
 */

public class AiDbManager implements DataLayer.AiDbService {

    /**
     * A null argument emits true without touching the database. If the delete throws, the error is
     * only printed and the save still runs. An exception from save() itself is not caught and
     * reaches the subscriber as onError.
     */
    @Override
    public Observable<Boolean> savePassedTipInfo(final ExamPassedTipInfo passedTipInfo) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Because this also emits true, a subscriber cannot tell a skipped save from one
                // that happened.
                if (passedTipInfo == null) {
                    return Observable.just(true);
                }
                try {
                    // Removing the old row first means that saving the same user and id twice, for
                    // example id "a" for user "u", leaves one row no matter how save() treats an
                    // existing key.
                    SQLite.delete(ExamPassedTipInfo.class)
                            .where(ExamPassedTipInfo_Table.user_id.is(passedTipInfo.getUserId()))
                            .and(ExamPassedTipInfo_Table.id.is(passedTipInfo.getId()))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                passedTipInfo.save();
                return Observable.just(true);
            }
        });
    }

    /**
     * Emits the single row matching both ids, or null when there is none. RxJava 1 just(null)
     * emits a null item rather than completing empty, so subscribers must check for null.
     */
    @Override
    public Observable<ExamPassedTipInfo> getPassedTipInfo(final String id, final String userId) {
        return Observable.defer(new Func0<Observable<ExamPassedTipInfo>>() {
            @Override
            public Observable<ExamPassedTipInfo> call() {
                ExamPassedTipInfo tipInfo = SQLite.select().from(ExamPassedTipInfo.class)
                        .where(ExamPassedTipInfo_Table.user_id.is(userId))
                        .and(ExamPassedTipInfo_Table.id.is(id))
                        .querySingle();
                return Observable.just(tipInfo);
            }
        });
    }

    /**
     * Same null check and delete-then-save sequence as savePassedTipInfo, applied to
     * ExamLastTimeTipInfo.
     */
    @Override
    public Observable<Boolean> saveExamLastTimeTipInfo(final ExamLastTimeTipInfo info) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (info == null) {
                    return Observable.just(true);
                }
                try {
                    SQLite.delete(ExamLastTimeTipInfo.class)
                            .where(ExamLastTimeTipInfo_Table.user_id.is(info.getUserId()))
                            .and(ExamLastTimeTipInfo_Table.id.is(info.getId()))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.save();
                return Observable.just(true);
            }
        });
    }

    /**
     * Like getPassedTipInfo, this emits a null item when no row matches the user and id.
     */
    @Override
    public Observable<ExamLastTimeTipInfo> getExamLastTimeTipInfo(final String id, final String userId) {
        return Observable.defer(new Func0<Observable<ExamLastTimeTipInfo>>() {
            @Override
            public Observable<ExamLastTimeTipInfo> call() {
                ExamLastTimeTipInfo tipInfo = SQLite.select().from(ExamLastTimeTipInfo.class)
                        .where(ExamLastTimeTipInfo_Table.user_id.is(userId))
                        .and(ExamLastTimeTipInfo_Table.id.is(id))
                        .querySingle();
                return Observable.just(tipInfo);
            }
        });
    }
}
