/*
 * Fetches a course's catalogue and keeps the last one per user and course in a static map shared
 * by every instance. Only network() talks to the server, and it stores each non-null answer.
 * bind() and query() replay the stored catalogue once, or complete empty.
 */
package com.nd.hy.android.lesson.data.store;

import com.google.gson.Gson;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * A course's catalogue (chapters and lessons): GET /v1/business_courses/{course_id}/catalogs on the course server,
 * kept per user and course (query() emits the kept catalogue, none before the first answer).
 */
public class CourseCatalogStore extends BaseCourseStore<PlatformCatalogVo> {

    private static final Map<String, PlatformCatalogVo> CATALOGS = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mUserId;

    private CourseCatalogStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseCatalogStore get(String courseId, String userId) {
        return new CourseCatalogStore(courseId, userId);
    }

    private String key() {
        // For user "u1" and course "c9" the key is "u1/c9". The user id separates copies even
        // though it is not sent in the request path.
        return mUserId + "/" + mCourseId;
    }

    @Override
    public Observable<PlatformCatalogVo> bind() {
        // The result is a one-time snapshot; catalogues fetched later are not pushed to this
        // subscriber.
        return query();
    }

    @Override
    public Observable<PlatformCatalogVo> query() {
        PlatformCatalogVo kept = CATALOGS.get(key());
        return kept == null ? Observable.<PlatformCatalogVo>empty() : Observable.just(kept);
    }

    @Override
    public Observable<PlatformCatalogVo> network() {
        return Observable.fromCallable(new Callable<PlatformCatalogVo>() {
            @Override
            public PlatformCatalogVo call() {
                // The catalogue's model is read with its serialized names.
                Map<?, ?> answer = get("/v1/business_courses/" + mCourseId + "/catalogs", typeOf(Map.class));
                Gson gson = new Gson();
                // Converting the map to JSON text and back lets Gson fill PlatformCatalogVo with
                // its own field naming. A null answer comes back as null and is not stored.
                return gson.fromJson(gson.toJson(answer), PlatformCatalogVo.class);
            }
        }).doOnNext(new Action1<PlatformCatalogVo>() {
            @Override
            public void call(PlatformCatalogVo catalog) {
                if (catalog != null) {
                    saveToDisk(catalog);
                }
            }
        });
    }

    @Override
    public void saveToDisk(PlatformCatalogVo data) {
        CATALOGS.put(key(), data);
    }
}
