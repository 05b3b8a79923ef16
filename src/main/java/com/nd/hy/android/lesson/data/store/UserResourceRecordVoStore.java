/*
 * Fetches the record of the resource a user last studied in a course and keeps the latest one in
 * memory, keyed by user and course. bind() reads only that memory through query(), so it emits
 * nothing until network() has succeeded once for the same user and course. network() stores each
 * non-null response before passing it downstream. The map is static, so every store instance for
 * the same pair sees the same record.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * The resource a user studied last in a course: GET /v1/business_courses/{business_course_id}/user_resource_records
 * on the course server, kept per user and course.
 */
public class UserResourceRecordVoStore extends BaseCourseStore<UserResourceRecordVo> {

    /**
     * Shared by all instances and threads. ConcurrentHashMap rejects null keys and values, which
     * is why network() filters out a null record before saving.
     */
    private static final Map<String, UserResourceRecordVo> RECORDS = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mUserId;

    private UserResourceRecordVoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static UserResourceRecordVoStore get(String courseId, String userId) {
        return new UserResourceRecordVoStore(courseId, userId);
    }

    /**
     * Both ids go into the key, so two users of one course never share a record; user "u1" and
     * course "c9" give "u1/c9".
     */
    private String key() {
        return mUserId + "/" + mCourseId;
    }

    @Override
    public Observable<UserResourceRecordVo> bind() {
        return query();
    }

    @Override
    public Observable<UserResourceRecordVo> query() {
        UserResourceRecordVo kept = RECORDS.get(key());
        // A missing record gives an observable that completes without any item, not a null
        // observable.
        return kept == null ? Observable.<UserResourceRecordVo>empty() : Observable.just(kept);
    }

    @Override
    public Observable<UserResourceRecordVo> network() {
        return Observable.fromCallable(new Callable<UserResourceRecordVo>() {
            @Override
            public UserResourceRecordVo call() {
                return get("/v1/business_courses/" + mCourseId + "/user_resource_records", typeOf(UserResourceRecordVo.class));
            }
        }).doOnNext(new Action1<UserResourceRecordVo>() {
            @Override
            public void call(UserResourceRecordVo record) {
                // Skips a null response, because put on a ConcurrentHashMap throws on a null
                // value.
                if (record != null) {
                    saveToDisk(record);
                }
            }
        });
    }

    @Override
    public void saveToDisk(UserResourceRecordVo data) {
        RECORDS.put(key(), data);
    }
}
