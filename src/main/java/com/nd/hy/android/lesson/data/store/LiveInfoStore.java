/*
 * Fetches a live session of a lesson and keeps the last answer per user, course and resource in a
 * static map shared by every instance. network() stores each non-null answer. bind() and query()
 * replay the stored session once, or complete empty.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.LiveInfoVo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * A live session of a lesson of a course: GET /v1/business_courses/{course_id}/lessons/{lesson_id}/lives/{resource_id}
 * on the course server, kept per user (query() emits the kept session, none before the first answer).
 */
public class LiveInfoStore extends BaseCourseStore<LiveInfoVo> {

    private static final Map<String, LiveInfoVo> LIVES = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mResourceId;
    private final String mLessonId;
    private final String mUserId;

    private LiveInfoStore(String courseId, String resourceId, String lessonId, String userId) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mLessonId = lessonId;
        mUserId = userId;
    }

    public static LiveInfoStore get(String courseId, String resourceId, String lessonId, String userId) {
        return new LiveInfoStore(courseId, resourceId, lessonId, userId);
    }

    private String key() {
        // The lesson id is not part of the key and is used only in the request path. For user
        // "u1", course "c9" and resource "r3" the key is "u1/c9/r3".
        return mUserId + "/" + mCourseId + "/" + mResourceId;
    }

    @Override
    public Observable<LiveInfoVo> bind() {
        return query();
    }

    @Override
    public Observable<LiveInfoVo> query() {
        LiveInfoVo kept = LIVES.get(key());
        return kept == null ? Observable.<LiveInfoVo>empty() : Observable.just(kept);
    }

    @Override
    public Observable<LiveInfoVo> network() {
        return Observable.fromCallable(new Callable<LiveInfoVo>() {
            @Override
            public LiveInfoVo call() {
                // The answer is mapped straight to LiveInfoVo. Unlike the course and document
                // stores, no ids are written onto it before it is kept.
                return get("/v1/business_courses/" + mCourseId + "/lessons/" + mLessonId + "/lives/" + mResourceId,
                        typeOf(LiveInfoVo.class));
            }
        }).doOnNext(new Action1<LiveInfoVo>() {
            @Override
            public void call(LiveInfoVo live) {
                if (live != null) {
                    saveToDisk(live);
                }
            }
        });
    }

    @Override
    public void saveToDisk(LiveInfoVo data) {
        LIVES.put(key(), data);
    }
}
