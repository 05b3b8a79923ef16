/*
 * Asks the course server, through the client API, whether a usable coin certificate exists for one
 * chapter, and caches nothing. bind() and query() complete empty and saveToDisk() does nothing, so
 * the answer comes only from network().
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;

import rx.Observable;

/**
 * Whether the user holds a usable coin certificate for a chapter of a course: GET
 * /v1/courses/{course_id}/chapters/{chapter_id}/has_usable_coin. Nothing is kept.
 */
public class CourseUsableCoinQueryStore extends BaseCourseStore<UsableCoinCertificateStatus> {

    private final String mCourseId;
    private final String mChapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId) {
        mCourseId = courseId;
        mChapterId = chapterId;
    }

    public static CourseUsableCoinQueryStore get(String courseId, String chapterId) {
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> bind() {
        return Observable.empty();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> query() {
        return Observable.empty();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> network() {
        // Both ids go to the client API as given, and its stream is returned unchanged.
        return getClientApi().hasUsableCoin(mCourseId, mChapterId);
    }

    @Override
    public void saveToDisk(UsableCoinCertificateStatus data) {
    }
}
