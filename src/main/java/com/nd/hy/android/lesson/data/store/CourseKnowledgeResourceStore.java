/*
 * Caches the resources of one knowledge point for one user, course and lesson in a local table,
 * and serves them back from there. network fetches the list from the client API and hands it to
 * saveToDisk. saveToDisk replaces the cached rows for those four keys, stamping each item with the
 * keys and its 1-based position. query reads the rows once, and bind builds a DbflowBrite query
 * over the same SQL; both order by that position. saveToDisk, query and bind all lock on the class
 * object, so stores for different keys also wait on each other.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.db.EleCourseDatabase;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceDetail;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 *
 * 功能简述：
 * 课件资源Store
 */
public class CourseKnowledgeResourceStore extends BaseCourseStore<List<CourseKnowledgeResourceVo>> {

    /**
     * Together these four values pick out one cached list: they filter every read and delete, and
     * are written onto each saved row.
     */
    private String mBusinessCourseId;
    private String mLessonId;
    private String mUserId;
    private String mKnowledgeId;

    private CourseKnowledgeResourceStore(String businessCourseId, String lessonId, String userId, String knowledgeId) {
        this.mBusinessCourseId = businessCourseId;
        this.mLessonId = lessonId;
        this.mUserId = userId;
        this.mKnowledgeId = knowledgeId;
    }

    public static CourseKnowledgeResourceStore get(String businessCourseId, String lessonId, String userId, String knowledgeId) {
        return new CourseKnowledgeResourceStore(businessCourseId, lessonId, userId, knowledgeId);
    }

    @Override
    public Observable<List<CourseKnowledgeResourceVo>> bind() {
        // The lock is held only while the Observable is built and is released when this returns,
        // not while the Observable later emits.
        synchronized (CourseKnowledgeResourceStore.class) {
            return DbflowBrite.Query.from("LessonDatabase", "course_knowledge_resource_vo", CourseKnowledgeResourceVo.class)
                    .sql(createQuery().getQuery()).queryModels();
        }
    }

    private BaseModelQueriable<CourseKnowledgeResourceVo> createQuery() {
        // Filters on all four keys and sorts by sort_num ascending; because saveToDisk numbers
        // items 1, 2, 3 in the order received, a list [A, B, C] comes back as A, B, C.
        return new Select().from(CourseKnowledgeResourceVo.class)
                .where(CourseKnowledgeResourceVo_Table.user_id.eq(mUserId))
                .and(CourseKnowledgeResourceVo_Table.business_course_id.eq(mBusinessCourseId))
                .and(CourseKnowledgeResourceVo_Table.lesson_id.eq(mLessonId))
                .and(CourseKnowledgeResourceVo_Table.knowledge_id.eq(mKnowledgeId))
                .orderBy(CourseKnowledgeResourceVo_Table.sort_num, true);
    }

    @Override
    public Observable<List<CourseKnowledgeResourceVo>> query() {
        // defer puts the read off until subscription, so each subscriber gets the rows as they are
        // at that moment.
        return Observable.defer(new Func0<Observable<List<CourseKnowledgeResourceVo>>>() {
            @Override
            public Observable<List<CourseKnowledgeResourceVo>> call() {
                // This locks CourseKnowledgeResourceStore.class, the same lock saveToDisk holds, so
                // the read does not interleave with a concurrent delete or save.
                synchronized (CourseKnowledgeResourceStore.class) {
                    return Observable.just(createQuery().queryList());
                }
            }
        });
    }

    @Override
    public Observable<List<CourseKnowledgeResourceVo>> network() {

        return getClientApi().resources(mBusinessCourseId,mLessonId,mKnowledgeId)
                .map(new Func1<CourseKnowledgeResourceDetail, List<CourseKnowledgeResourceVo>>() {
                    @Override
                    public List<CourseKnowledgeResourceVo> call(CourseKnowledgeResourceDetail courseResourceDetail) {
                        // A null response is passed on as null and leaves the cache untouched. The
                        // save runs first and sets keys and sort numbers on these same objects, so
                        // the list emitted downstream carries them.
                        List<CourseKnowledgeResourceVo> resources = null;
                        if (courseResourceDetail!=null) {
                            saveToDisk(courseResourceDetail.getResources());
                            resources = courseResourceDetail.getResources();
                        }
                        return resources;
                    }
                });
    }

    @Override
    public void saveToDisk(List<CourseKnowledgeResourceVo> data) {
        synchronized (CourseKnowledgeResourceStore.class) {
            DatabaseWrapper databaseWrapper = null;
            try {
                // Old rows for these keys are deleted one by one before anything is written, so a
                // null or empty data list leaves this key's cache empty.
                List<CourseKnowledgeResourceVo> resourceVoList = new Select()
                        .from(CourseKnowledgeResourceVo.class)
                        .where(CourseKnowledgeResourceVo_Table.user_id.eq(mUserId))
                        .and(CourseKnowledgeResourceVo_Table.business_course_id.eq(mBusinessCourseId))
                        .and(CourseKnowledgeResourceVo_Table.lesson_id.eq(mLessonId))
                        .and(CourseKnowledgeResourceVo_Table.knowledge_id.eq(mKnowledgeId))
                        .queryList();

                if (resourceVoList != null && resourceVoList.size() > 0) {
                    for (CourseKnowledgeResourceVo po : resourceVoList) {
                        po.delete();
                    }
                }

                if (data != null && !data.isEmpty()) {
                    int i = 1;
                    // The transaction is opened only when there is data; otherwise databaseWrapper
                    // stays null and finally skips endTransaction.
                    databaseWrapper = FlowManager.getDatabase(EleCourseDatabase.class).getWritableDatabase();
                    databaseWrapper.beginTransaction();

                    for (CourseKnowledgeResourceVo po : data) {
                        po.setUserId(mUserId);
                        po.setBusinessCourseId(mBusinessCourseId);
                        po.setLessonId(mLessonId);
                        po.setKnowledgeId(mKnowledgeId);
                        // Positions start at 1, so the first item gets sortNum 1 and a list of
                        // three ends at 3.
                        po.setSortNum(i++);
                    }

                    DbflowBrite.save(CourseKnowledgeResourceVo.class, data);
                    databaseWrapper.setTransactionSuccessful();;
                }
            } finally {
                // If saving throws, setTransactionSuccessful is skipped and the transaction is
                // ended here without being marked successful.
                if (databaseWrapper != null) {
                    databaseWrapper.endTransaction();
                }
            }
        }
    }
}
