package com.nd.hy.android.lesson.data.store;

import rx.Observable;

/**
 * The user quits studying a business course (the study page's menu entry "Quit"); the request is used only for its
 * effect.
 */
public class CourseQuitLearningStore extends BaseCourseStore<Void> {

    private final String mCourseId;
    private final long mUserId;

    private CourseQuitLearningStore(String courseId, long userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseQuitLearningStore get(String courseId, long userId) {
        return new CourseQuitLearningStore(courseId, userId);
    }

    @Override
    public Observable<Void> bind() {
        return null;
    }

    @Override
    public Observable<Void> query() {
        return null;
    }

    @Override
    public Observable<Void> network() {
        return getClientApi().quitLearning(mCourseId, mUserId);
    }

    @Override
    public void saveToDisk(Void data) {
    }
}
