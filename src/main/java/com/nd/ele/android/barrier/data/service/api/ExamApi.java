package com.nd.ele.android.barrier.data.service.api;

import com.nd.ele.android.barrier.data.model.UserExamSession;

import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The exam service: opens a user's answer session of a level's exam.
 */
public interface ExamApi {

    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path("exam_id") String examId);
}
