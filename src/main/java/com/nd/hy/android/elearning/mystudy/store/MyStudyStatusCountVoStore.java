/*
 * Fetches the signed-in user's status counts for one group from the service and stores each answer
 * under the user's id. It also gives a query on the stored row of that same user.
 * getMyStudyStatusCountVo saves as a side effect of each emitted value, so the row is written only
 * when a subscriber runs the request. bindMyStudyStatusCountVo reads what was last written,
 * matched by the user id at the time of the call.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's unit counts per status (of the study center's group), kept per user.
 */
public class MyStudyStatusCountVoStore extends BaseMyStudyStore {

    /**
     * The group whose counts are requested; EleStudyAllActivity lists units of a group with the
     * same name.
     */
    private static final String GROUP_NAME = "course_barrier_group";

    /**
     * Each call returns a new store, which holds no state of its own.
     */
    public static MyStudyStatusCountVoStore get() {
        return new MyStudyStatusCountVoStore();
    }

    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo() {
        return getServiceClientApi().getMyStudyStatusCountVo(GROUP_NAME)
                .doOnNext(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo countVo) {
                        // A null answer is passed on but not saved. The user id is set before
                        // saving because the stored row is looked up by it.
                        if (countVo != null) {
                            countVo.setUserId(UCManagerUtil.getUserId());
                            DbflowBrite.save(countVo);
                        }
                    }
                });
    }

    public Observable<MyStudyStatusCountVo> bindMyStudyStatusCountVo() {
        return DbflowBrite.Query.from("MyStudyDatabase", "my_study_status_count_vo", MyStudyStatusCountVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    private BaseModelQueriable<MyStudyStatusCountVo> createQuery() {
        return new Select()
                .from(MyStudyStatusCountVo.class)
                .where(MyStudyStatusCountVo_Table.user_id.eq(UCManagerUtil.getUserId()));
    }
}
