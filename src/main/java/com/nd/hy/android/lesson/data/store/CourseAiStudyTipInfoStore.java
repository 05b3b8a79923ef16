/*
 * Local cache access for the CourseAiStudyTipInfo row of one user in one course. The get factory
 * binds the course id and user id. query looks the row up lazily through DBFlow, and saveToDisk
 * persists a non-null model through DbflowBrite. Any data this store returns has to be written
 * here first through saveToDisk.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseAiStudyTipInfo;
import com.nd.hy.android.lesson.data.model.CourseAiStudyTipInfo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Func0;

public class CourseAiStudyTipInfoStore extends BaseCourseStore<CourseAiStudyTipInfo> {
    /**
     * Query keys, fixed by the constructor for the life of the store.
     */
    private String mCourseId;
    private String mUserId;

    private CourseAiStudyTipInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CourseAiStudyTipInfoStore get(String courseId, String userId) {
        return new CourseAiStudyTipInfoStore(courseId, userId);
    }

    /**
     * Both equality conditions must hold, so a row saved under another user for the same course is
     * not returned.
     */
    private BaseModelQueriable<CourseAiStudyTipInfo> createQueryObj() {
        return new Select().from(CourseAiStudyTipInfo.class)
                .where(CourseAiStudyTipInfo_Table.user_id.eq(mUserId)
                        , CourseAiStudyTipInfo_Table.course_id.eq(mCourseId));
    }

    @Override
    public Observable<CourseAiStudyTipInfo> bind() {
        return null;
    }

    @Override
    public Observable<CourseAiStudyTipInfo> query() {
        // Wrapping the query in defer means each subscription re-reads the table and sees rows
        // saved since.
        return Observable.defer(new Func0<Observable<CourseAiStudyTipInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseAiStudyTipInfo> call() {
                // With no matching row the stream emits a single null rather than completing
                // empty.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseAiStudyTipInfo> network() {
        return null;
    }

    @Override
    public void saveToDisk(CourseAiStudyTipInfo data) {
        // Null input is dropped, so passing null never clears an existing row.
        if (data != null) {
            DbflowBrite.save(data);
        }
    }
}
