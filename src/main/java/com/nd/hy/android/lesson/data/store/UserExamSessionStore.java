package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserExamSession;

import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A new exam session of the user for an exam of a course (POST /v1/user_exam_sessions with the exam's id on the
 * course server); nothing is kept.
 */
public class UserExamSessionStore extends BaseCourseStore<UserExamSession> {

    private final String mExamId;

    private UserExamSessionStore(String examId) {
        mExamId = examId;
    }

    public static UserExamSessionStore get(String examId) {
        return new UserExamSessionStore(examId);
    }

    @Override
    public Observable<UserExamSession> bind() {
        return network();
    }

    @Override
    public Observable<UserExamSession> query() {
        return Observable.empty();
    }

    @Override
    public Observable<UserExamSession> network() {
        return Observable.fromCallable(new Callable<UserExamSession>() {
            @Override
            public UserExamSession call() {
                return post("/v1/user_exam_sessions", Collections.singletonMap("exam_id", mExamId),
                        typeOf(UserExamSession.class));
            }
        });
    }

    @Override
    public void saveToDisk(UserExamSession data) {
    }
}
