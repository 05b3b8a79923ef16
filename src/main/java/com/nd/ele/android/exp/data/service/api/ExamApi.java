/*
 * Retrofit interface for a user's exam sessions. It creates one for an exam, with or without a
 * paper strategy body, reads one by id for a user, and pages through a session's history. Each
 * result comes back as an rx Observable.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The exam service: a user's answer sessions of an exam (built on ExpDataConfig's exam url).
 */
public interface ExamApi {

    /**
     * These path parameter names are shared by the annotations below and must match the braces in
     * the URL templates exactly.
     */
    String EXAM_ID = "exam_id";
    String SESSION_ID = "session_id";

    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path(EXAM_ID) String examId);

    /**
     * Same endpoint as the overload above, but this one sends the strategy as the JSON body.
     */
    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path(EXAM_ID) String examId,
                                                      @Body ExamPaperStrategy strategy);

    /**
     * userId is a long sent in the query string, while the session id fills the path.
     */
    @GET("/v1/user_exam_sessions/{session_id}")
    Observable<UserExamSession> getUserExamSession(@Path(SESSION_ID) String sessionId,
                                                   @Query("user_id") long userId);

    /**
     * page, size and sorts are passed unchanged as query parameters; this interface fixes no
     * format for sorts.
     */
    @GET("/v1/user_exam_sessions/{session_id}/histories")
    Observable<PagerContainer<UserExamSession>> getUserExamSessionList(@Path(SESSION_ID) String sessionId,
                                                                       @Query("page") int page,
                                                                       @Query("size") int size,
                                                                       @Query("sorts") String sorts);
}
