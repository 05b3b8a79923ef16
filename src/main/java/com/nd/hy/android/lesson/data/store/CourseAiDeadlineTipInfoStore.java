/*
 * Reads and writes one CourseAiDeadlineTipInfo row for a given user and course through DBFlow. The
 * get factory fixes the two keys, query runs a select filtered on both, and saveToDisk writes a
 * non-null model through DbflowBrite. Because the keys never change after construction, each user
 * and course pair needs its own instance.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseAiDeadlineTipInfo;
import com.nd.hy.android.lesson.data.model.CourseAiDeadlineTipInfo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Func0;

public class CourseAiDeadlineTipInfoStore extends BaseCourseStore<CourseAiDeadlineTipInfo> {
    /**
     * Filter keys used by createQueryObj; they are assigned once in the constructor.
     */
    private String mCourseId;
    private String mUserId;

    private CourseAiDeadlineTipInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CourseAiDeadlineTipInfoStore get(String courseId, String userId) {
        return new CourseAiDeadlineTipInfoStore(courseId, userId);
    }

    /**
     * Builds a new select on each call. The two conditions passed to where are combined with AND,
     * so a row must match both the user and the course.
     */
    private BaseModelQueriable<CourseAiDeadlineTipInfo> createQueryObj() {
        return new Select().from(CourseAiDeadlineTipInfo.class)
                .where(CourseAiDeadlineTipInfo_Table.user_id.eq(mUserId)
                        , CourseAiDeadlineTipInfo_Table.course_id.eq(mCourseId));
    }

    @Override
    public Observable<CourseAiDeadlineTipInfo> bind() {
        return null;
    }

    @Override
    public Observable<CourseAiDeadlineTipInfo> query() {
        // defer postpones the database read until subscription, so each subscriber runs the query
        // again on the thread it subscribes on.
        return Observable.defer(new Func0<Observable<CourseAiDeadlineTipInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseAiDeadlineTipInfo> call() {
                // querySingle yields null when no row matches, and just then emits that null, so
                // subscribers must handle a null item.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseAiDeadlineTipInfo> network() {
        return null;
    }

    @Override
    public void saveToDisk(CourseAiDeadlineTipInfo data) {
        // A null argument is ignored and nothing is written.
        if (data != null) {
            DbflowBrite.save(data);
        }
    }
}
