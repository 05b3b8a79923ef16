/*
 * Stand-in for the e-learning course module's store (com.nd.hy.android.elearning.course.data.store, absent from
 * the sources): a course's classmates, a page at a time, from the business course server (GET
 * /v1/business_courses/{id}/users, lesson's ClientApi.getCourseUsers). query() answers the first page kept from the
 * last network call that fetched it.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.data.store.BaseCourseStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseUserDisplayStore extends BaseCourseStore<CourseUserDisplay> {

    private static final Map<String, CourseUserDisplay> FIRST_PAGES = new ConcurrentHashMap<>();

    private final String mCourseId;

    private CourseUserDisplayStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserDisplayStore get(String courseId) {
        return new CourseUserDisplayStore(courseId);
    }

    @Override
    public Observable<CourseUserDisplay> bind() {
        return query();
    }

    @Override
    public Observable<CourseUserDisplay> query() {
        CourseUserDisplay cached = FIRST_PAGES.get(mCourseId);
        return cached == null ? Observable.<CourseUserDisplay>empty() : Observable.just(cached);
    }

    @Override
    public Observable<CourseUserDisplay> network() {
        return network(0, 20);
    }

    public Observable<CourseUserDisplay> network(final int offset, int limit) {
        return getClientApi().getCourseUsers(mCourseId, false, offset, limit)
                .map(new Func1<PagerResultCourseUserVo, CourseUserDisplay>() {
                    @Override
                    public CourseUserDisplay call(PagerResultCourseUserVo page) {
                        return new CourseUserDisplay(page.getCount(), page.getItems());
                    }
                }).doOnNext(new Action1<CourseUserDisplay>() {
                    @Override
                    public void call(CourseUserDisplay display) {
                        if (offset == 0) {
                            saveToDisk(display);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(CourseUserDisplay data) {
        FIRST_PAGES.put(mCourseId, data);
    }
}
