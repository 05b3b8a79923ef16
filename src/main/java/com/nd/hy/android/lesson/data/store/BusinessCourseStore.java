/*
 * Keeps fetched business courses in a static map shared by every instance, keyed by user and
 * course, and tells live subscribers about each save. network() fetches the course and, when a
 * flag asks for it, hands it to saveToDisk(). saveToDisk() stamps the keys onto the course, stores
 * it and pushes the key into a shared change stream. bind() follows that stream for its own key,
 * so a fetch made through one instance reaches the bind() subscribers of every instance for the
 * same user and course.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseVo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * A business course for a user: GET /v1/business_courses/{business_course_id} on the course server, kept per
 * user and course. bind() emits the kept course, then again each time it is saved.
 */
public class BusinessCourseStore extends BaseCourseStore<CourseVo> {

    private static final Map<String, CourseVo> COURSES = new ConcurrentHashMap<>();
    /**
     * Only the key of a saved course travels on this stream, and each subscriber reads the course
     * back from COURSES.
     */
    private static final PublishSubject<String> CHANGES = PublishSubject.create();

    private final String mCourseId;
    private final String mUserId;
    private final boolean mEnrollChange;
    private final boolean mSaveDb;

    private BusinessCourseStore(String courseId, String userId, boolean enrollChange, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mEnrollChange = enrollChange;
        mSaveDb = saveDb;
    }

    public static BusinessCourseStore get(String courseId, String userId) {
        return new BusinessCourseStore(courseId, userId, false, true);
    }

    /** enrollChange: the user's enrolment changed; saveDb: the fetched course replaces the kept one. */
    public static BusinessCourseStore get(String courseId, String userId, boolean enrollChange, boolean saveDb) {
        return new BusinessCourseStore(courseId, userId, enrollChange, saveDb);
    }

    private String key() {
        // For user "u1" and course "c9" the key is "u1/c9", which is the form both the map and the
        // change stream use.
        return mUserId + "/" + mCourseId;
    }

    @Override
    public Observable<CourseVo> bind() {
        final String key = key();
        Observable<CourseVo> changes = CHANGES.filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String changed) {
                return key.equals(changed);
            }
        }).map(new Func1<String, CourseVo>() {
            @Override
            public CourseVo call(String changed) {
                return COURSES.get(changed);
            }
        });
        // The kept course is read when bind() is called and emitted first if present. Without one,
        // the stream stays silent until the next save for this key.
        CourseVo kept = COURSES.get(key);
        return kept == null ? changes : changes.startWith(kept);
    }

    @Override
    public Observable<CourseVo> query() {
        CourseVo kept = COURSES.get(key());
        return kept == null ? Observable.<CourseVo>empty() : Observable.just(kept);
    }

    @Override
    public Observable<CourseVo> network() {
        return Observable.fromCallable(new Callable<CourseVo>() {
            @Override
            public CourseVo call() {
                return get("/v1/business_courses/" + mCourseId, typeOf(CourseVo.class));
            }
        }).doOnNext(new Action1<CourseVo>() {
            @Override
            public void call(CourseVo courseVo) {
                // With get(courseId, userId), saveDb is true, so a non-null course is always kept.
                // With both flags false, the course goes only to this caller and bind()
                // subscribers see nothing.
                if (courseVo != null && (mSaveDb || mEnrollChange)) {
                    saveToDisk(courseVo);
                }
            }
        });
    }

    @Override
    public void saveToDisk(CourseVo data) {
        // The answer does not carry the keys the course is kept under.
        data.setUserId(mUserId);
        data.setBusinessCourseId(mCourseId);
        COURSES.put(key(), data);
        // A PublishSubject must not receive concurrent onNext calls, so saves from different
        // threads take turns here.
        synchronized (CHANGES) {
            CHANGES.onNext(key());
        }
    }
}
