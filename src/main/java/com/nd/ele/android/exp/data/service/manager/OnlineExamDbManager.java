/*
 * Keeps local Prepare records in DBFlow, one per user and exam session, behind get, save and
 * delete calls. The user id is never taken from the caller: each method reads it from
 * UcManagerUtil when the deferred Observable is subscribed. This means results depend on the user
 * id at subscription time, not at call time.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.Prepare_Table;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.functions.Func0;

public class OnlineExamDbManager implements DataLayer.OnlineExamDbService {

    /**
     * Emits the matching Prepare, or a null item when the current user has none for that session.
     */
    @Override
    public Observable<Prepare> getPrepare(final String periodicExamSessionId) {
        return Observable.defer(new Func0<Observable<Prepare>>() {
            @Override
            public Observable<Prepare> call() {
                Prepare prepare = SQLite.select().from(Prepare.class)
                        .where(Prepare_Table.user_id.is(UcManagerUtil.getUserId()))
                        .and(Prepare_Table.exam_session_id.is(periodicExamSessionId))
                        .querySingle();
                return Observable.just(prepare);
            }
        });
    }

    @Override
    public Observable<Boolean> savePrepare(final Prepare prepare) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (prepare == null) {
                    return Observable.just(true);
                }
                // Overwrites the caller's own object before saving: any user id it carried is
                // replaced, and updateTime becomes the current epoch milliseconds.
                prepare.setUserId(UcManagerUtil.getUserId());
                prepare.setUpdateTime(System.currentTimeMillis());
                //先删除已有记录再保存
                try {
                    // A failed delete is only printed, and save() still runs below. Exceptions
                    // from save() are not caught, so they reach the subscriber as onError.
                    SQLite.delete(Prepare.class)
                            .where(Prepare_Table.user_id.is(prepare.getUserId()))
                            .and(Prepare_Table.exam_session_id.is(prepare.getExamSessionId()))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                prepare.save();
                return Observable.just(true);
            }
        });
    }

    /**
     * Always emits true, whether or not a row matched or the delete threw, so subscribers cannot
     * detect a failed delete.
     */
    @Override
    public Observable<Boolean> deletePrepare(final String periodicExamSessionId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                try {
                    SQLite.delete(Prepare.class)
                            .where(Prepare_Table.user_id.is(UcManagerUtil.getUserId()))
                            .and(Prepare_Table.exam_session_id.is(periodicExamSessionId))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(true);
            }
        });
    }
}
