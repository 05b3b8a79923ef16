/*
 * Same pattern as the other tip stores, here for CourseAiPassedTipInfo. The get factory fixes a
 * course id and a user id, query reads the single matching row from the local DBFlow table, and
 * saveToDisk stores a non-null model through DbflowBrite. No network source is wired in, so rows
 * reach the table only through saveToDisk.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseAiPassedTipInfo;
import com.nd.hy.android.lesson.data.model.CourseAiPassedTipInfo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Func0;

public class CourseAiPassedTipInfoStore extends BaseCourseStore<CourseAiPassedTipInfo> {
    /**
     * Filter keys for createQueryObj, set only in the constructor.
     */
    private String mCourseId;
    private String mUserId;

    private CourseAiPassedTipInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CourseAiPassedTipInfoStore get(String courseId, String userId) {
        return new CourseAiPassedTipInfoStore(courseId, userId);
    }

    /**
     * A fresh query object is built on each call, and the row must match both user_id and
     * course_id.
     */
    private BaseModelQueriable<CourseAiPassedTipInfo> createQueryObj() {
        return new Select().from(CourseAiPassedTipInfo.class)
                .where(CourseAiPassedTipInfo_Table.user_id.eq(mUserId)
                        , CourseAiPassedTipInfo_Table.course_id.eq(mCourseId));
    }

    @Override
    public Observable<CourseAiPassedTipInfo> bind() {
        return null;
    }

    @Override
    public Observable<CourseAiPassedTipInfo> query() {
        // The read is deferred until subscription, so creating the observable touches no database.
        return Observable.defer(new Func0<Observable<CourseAiPassedTipInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseAiPassedTipInfo> call() {
                // querySingle returns null for no match, and that null is emitted as the single
                // item.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseAiPassedTipInfo> network() {
        return null;
    }

    @Override
    public void saveToDisk(CourseAiPassedTipInfo data) {
        // A null model is skipped rather than saved.
        if (data != null) {
            DbflowBrite.save(data);
        }
    }
}
