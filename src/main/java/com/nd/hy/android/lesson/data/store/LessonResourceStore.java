/*
 * Fetches the resource list of one lesson and keeps the last list per user, course and lesson in a
 * static map shared by every instance. network() reads the raw answer, rebuilds it with Gson as
 * typed resource objects, and stores any non-null result. bind() and query() only replay the
 * stored list once, so they emit nothing until a fetch has succeeded.
 */
package com.nd.hy.android.lesson.data.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * The resources of a lesson of a course: GET /v1/business_courses/{course_id}/lessons/{lesson_id}/resources on the
 * course server, kept per user, course and lesson (query() emits the kept list, none before the first answer).
 */
public class LessonResourceStore extends BaseCourseStore<List<PlatformResourceVo>> {

    private static final Map<String, List<PlatformResourceVo>> RESOURCES = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mLessonId;
    private final String mUserId;

    private LessonResourceStore(String courseId, String lessonId, String userId) {
        mCourseId = courseId;
        mLessonId = lessonId;
        mUserId = userId;
    }

    public static LessonResourceStore get(String courseId, String lessonId, String userId) {
        return new LessonResourceStore(courseId, lessonId, userId);
    }

    private String key() {
        // For user "u1", course "c9" and lesson "l2" the key is "u1/c9/l2".
        return mUserId + "/" + mCourseId + "/" + mLessonId;
    }

    @Override
    public Observable<List<PlatformResourceVo>> bind() {
        return query();
    }

    @Override
    public Observable<List<PlatformResourceVo>> query() {
        List<PlatformResourceVo> kept = RESOURCES.get(key());
        return kept == null ? Observable.<List<PlatformResourceVo>>empty() : Observable.just(kept);
    }

    @Override
    public Observable<List<PlatformResourceVo>> network() {
        return Observable.fromCallable(new Callable<List<PlatformResourceVo>>() {
            @Override
            public List<PlatformResourceVo> call() {
                // The answer is first read as a raw List with no element type.
                List<?> answer = get("/v1/business_courses/" + mCourseId + "/lessons/" + mLessonId + "/resources",
                        typeOf(List.class));
                Gson gson = new Gson();
                // The TypeToken carries the element type past erasure, so Gson builds
                // PlatformResourceVo items. A null answer comes back as null and is not stored.
                return gson.fromJson(gson.toJson(answer), new TypeToken<List<PlatformResourceVo>>() {
                }.getType());
            }
        }).doOnNext(new Action1<List<PlatformResourceVo>>() {
            @Override
            public void call(List<PlatformResourceVo> list) {
                if (list != null) {
                    saveToDisk(list);
                }
            }
        });
    }

    @Override
    public void saveToDisk(List<PlatformResourceVo> data) {
        // The list is stored as received and replaces any earlier list under the same key.
        RESOURCES.put(key(), data);
    }
}
