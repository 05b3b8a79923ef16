/*
 * Caches the resources of one lesson for one user and course, following the same flow as the
 * knowledge-point store but keyed by three values. network fetches the list from the client API
 * and hands it to saveToDisk. saveToDisk deletes the cached rows for the three keys, stamps each
 * new item with them and a 1-based sortNum, and saves the items. query and bind read those rows
 * back ordered by sortNum, and the methods that touch the table lock on the class object.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.db.EleCourseDatabase;
import com.nd.hy.android.lesson.data.model.CourseResourceDetail;
import com.nd.hy.android.lesson.data.model.CourseResourceVo;
import com.nd.hy.android.lesson.data.model.CourseResourceVo_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class CourseResourceStore extends BaseCourseStore<List<CourseResourceVo>> {
    /**
     * Together these pick out one cached list: they filter reads and deletes and are written onto
     * each saved item.
     */
    private String mBusinessCourseId;
    private String mLessonId;
    private String mUserId;

    private CourseResourceStore(String businessCourseId, String lessonId, String userId){
        this.mBusinessCourseId = businessCourseId;
        this.mLessonId = lessonId;
        this.mUserId = userId;
    }

    public static CourseResourceStore get(String businessCourseId, String lessonId, String userId) {
        return new CourseResourceStore(businessCourseId, lessonId, userId);
    }

    @Override
    public Observable<List<CourseResourceVo>> bind() {
        // The lock is held only while the Observable is built. bind shares createQuery's SQL, so
        // it sees the same rows in the same order as query.
        synchronized (CourseResourceStore.class) {
            return DbflowBrite.Query.from("LessonDatabase", "course_resource_vo", CourseResourceVo.class)
                    .sql(createQuery().getQuery()).queryModels();
        }
    }

    @Override
    public Observable<List<CourseResourceVo>> query() {
        // defer delays the read to subscription time, and the lock keeps it from running while
        // saveToDisk is deleting or writing.
        return Observable.defer(new Func0<Observable<List<CourseResourceVo>>>() {
            @Override
            public Observable<List<CourseResourceVo>> call() {
                synchronized (CourseResourceStore.class) {
                    return Observable.just(createQuery().queryList());
                }
            }
        });
    }

    @Override
    public Observable<List<CourseResourceVo>> network() {

        return getClientApi().resources(mBusinessCourseId,mLessonId)
                .map(new Func1<CourseResourceDetail, List<CourseResourceVo>>() {
                    @Override
                    public List<CourseResourceVo> call(CourseResourceDetail courseResourceDetail) {
                        // A null response emits null without touching the cache. Otherwise the
                        // same list is saved first and then emitted, now carrying the keys and
                        // sort numbers set in saveToDisk.
                        List<CourseResourceVo> resources = null;
                        if (courseResourceDetail!=null) {
                            saveToDisk(courseResourceDetail.getResources());
                            resources = courseResourceDetail.getResources();
                        }
                        return resources;
                    }
                });
    }

    @Override
    public void saveToDisk(List<CourseResourceVo> data) {
        synchronized (CourseResourceStore.class) {
            DatabaseWrapper databaseWrapper = null;
            try {

                // The where conditions are combined with AND, so only rows matching all three keys
                // are deleted; with null or empty data this just clears that lesson's cache.
                List<CourseResourceVo> resourceVoList = new Select().from(CourseResourceVo.class)
                        .where(CourseResourceVo_Table.user_id.eq(mUserId),
                                CourseResourceVo_Table.business_course_id.eq(mBusinessCourseId),
                                CourseResourceVo_Table.lesson_id.eq(mLessonId))
                        .queryList();
                if (resourceVoList.size() > 0) {
                    for (CourseResourceVo po : resourceVoList) {
                        po.delete();
                    }
                }

                if (data != null && data.size() > 0) {
                    int i = 1;
                    // The transaction starts only when there is something to save; with no data
                    // databaseWrapper stays null and finally does nothing.
                    databaseWrapper = FlowManager.getDatabase(EleCourseDatabase.class).getWritableDatabase();
                    databaseWrapper.beginTransaction();

                    for (CourseResourceVo po : data) {
                        po.setUserId(mUserId);
                        po.setBusinessCourseId(mBusinessCourseId);
                        po.setLessonId(mLessonId);
                        po.setSortNum(i++);
                    }
                    DbflowBrite.save(CourseResourceVo.class, data);
                    databaseWrapper.setTransactionSuccessful();
                }
            } finally {
                // If save throws, the transaction ends here without setTransactionSuccessful
                // having been called.
                if (databaseWrapper != null) {
                    databaseWrapper.endTransaction();
                }
            }
        }
    }

    /**
     * Sorting ascending on sortNum returns items in the order the server sent them, since
     * saveToDisk numbered them 1 to n.
     */
    private BaseModelQueriable<CourseResourceVo> createQuery() {
        return new Select().from(CourseResourceVo.class)
                .where(CourseResourceVo_Table.user_id.eq(mUserId),
                        CourseResourceVo_Table.business_course_id.eq(mBusinessCourseId),
                        CourseResourceVo_Table.lesson_id.eq(mLessonId))
                .orderBy(CourseResourceVo_Table.sort_num, true);
    }
}
