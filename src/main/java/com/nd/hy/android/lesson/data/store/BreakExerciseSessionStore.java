package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BreakExerciseParam;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.hy.android.lesson.data.model.UserExamSession;

import rx.Observable;

/**
 * A new exercise session of the user for a break point of a course video (its questions), from the course server;
 * nothing is kept.
 */
public class BreakExerciseSessionStore extends BaseCourseStore<UserExamSession> {

    private final BreakExerciseParam mParam;

    private BreakExerciseSessionStore(BreakExerciseParam param) {
        mParam = param;
    }

    public static BreakExerciseSessionStore get(String courseId, String resourceId, BreakPointContentVo breakPoint) {
        return new BreakExerciseSessionStore(new BreakExerciseParam(courseId, resourceId, breakPoint));
    }

    @Override
    public Observable<UserExamSession> bind() {
        return null;
    }

    @Override
    public Observable<UserExamSession> query() {
        return null;
    }

    @Override
    public Observable<UserExamSession> network() {
        return getClientApi().createBreakExerciseSession(mParam);
    }

    @Override
    public void saveToDisk(UserExamSession data) {

    }
}
