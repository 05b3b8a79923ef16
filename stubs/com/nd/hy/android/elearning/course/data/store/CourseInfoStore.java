/*
 * Stand-in for the e-learning course module's store (com.nd.hy.android.elearning.course.data.store, absent from
 * the sources): a course's info for a user, kept in a cache per course and user. bind() emits the cached course
 * and again each time it is saved; network() asks the course server (property ecourse_host of the elearning-course
 * component): GET {ecourse_host}/v1/courses/{course_id}, and saves the answer when the store was made to.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class CourseInfoStore {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-course";
    private static final String DEFAULT_HOST = "http://auxo-gateway.edu.web.apps.example";

    private static final Map<String, CourseInfo> CACHE = new ConcurrentHashMap<>();
    private static final PublishSubject<String> CHANGES = PublishSubject.create();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();

    private final String mCourseId;
    private final String mUserId;
    private final boolean mEnrollStatusChange;
    private final boolean mSaveDb;

    private CourseInfoStore(String courseId, String userId, boolean enrollStatusChange, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mEnrollStatusChange = enrollStatusChange;
        mSaveDb = saveDb;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId, false, true);
    }

    /** enrollStatusChange: the user's enrolment changed, the server's answer replaces the cached one at once. */
    public static CourseInfoStore get(String courseId, String userId, boolean enrollStatusChange, boolean saveDb) {
        return new CourseInfoStore(courseId, userId, enrollStatusChange, saveDb);
    }

    private String key() {
        return mCourseId + "/" + mUserId;
    }

    /** The cached course (when there is one), then the course each time it is saved again. */
    public Observable<CourseInfo> bind() {
        final String key = key();
        Observable<CourseInfo> changes = CHANGES.filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String changed) {
                return key.equals(changed);
            }
        }).map(new Func1<String, CourseInfo>() {
            @Override
            public CourseInfo call(String changed) {
                return CACHE.get(changed);
            }
        });
        CourseInfo cached = CACHE.get(key);
        return cached == null ? changes : changes.startWith(cached);
    }

    public Observable<CourseInfo> query() {
        CourseInfo cached = CACHE.get(key());
        return cached == null ? Observable.<CourseInfo>empty() : Observable.just(cached);
    }

    public Observable<CourseInfo> network() {
        return Observable.fromCallable(new Callable<CourseInfo>() {
            @Override
            public CourseInfo call() {
                return fetch();
            }
        }).doOnNext(new Action1<CourseInfo>() {
            @Override
            public void call(CourseInfo courseInfo) {
                if (mSaveDb || mEnrollStatusChange) {
                    saveToDisk(courseInfo);
                }
            }
        });
    }

    public void saveToDisk(CourseInfo courseInfo) {
        if (courseInfo == null) {
            return;
        }
        CACHE.put(key(), courseInfo);
        CHANGES.onNext(key());
    }

    private CourseInfo fetch() {
        HttpUrl url = HttpUrl.parse(host()).newBuilder()
                .addPathSegments("v1/courses").addPathSegment(mCourseId).build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + url.encodedPath());
            }
            return ObjectMapperUtils.getMapperInstance().readValue(response.body().string(), CourseInfo.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String host() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = bean == null ? DEFAULT_HOST : bean.getProperty("ecourse_host", DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }
}
