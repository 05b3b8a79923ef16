package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 在线考试网关
 */
public interface OnlineExamGatewayApi {

    /**
     * 考试配置
     *
     * @param onlineExamId onlineExamId
     * @param actions      actions
     */
    @GET("/v1/online_exams/{online_exam_id}/action_rules")
    Observable<ActionRules> actionRules(
            @Path("online_exam_id") String onlineExamId,
            @Query("action") String actions);

    /**
     * 获取周期性考试信息详情。
     *
     * @param onlineExamId onlineExamId
     * @return OnlineExamDetail
     */
    @GET("/v2/online_exam_details/{online_exam_id}")
    Observable<OnlineExamDetail> getOnlineExamDetail(@Path("online_exam_id") String onlineExamId);

    /**
     * 获取用户上次保存的考试session的考试时间
     *
     * @param user_exam_session_id user_exam_session_id
     * @return ContinuePrepare
     */
    @GET("/v1/user_exam_sessions/{user_exam_session_id}/continue_prepare")
    Observable<ContinuePrepare> getContinuePrepare(@Path("user_exam_session_id") String user_exam_session_id);

    /**
     * getPrepare
     *
     * @param periodic_exam_session_id periodic_exam_session_id
     * @return Prepare
     */
    @GET("/v1/periodic_exam_sessions/{periodic_exam_session_id}/prepare")
    Observable<Prepare> getPrepare(@Path("periodic_exam_session_id") String periodic_exam_session_id);


    /**
     * 获取用户考试成绩与考试原型
     *
     * @param user_exam_session_id 用户考试session_id
     * @return 用户考试成绩与考试原型
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_exam")
    Observable<PeriodicResultAndExam> getResultAndExam(@Path("user_exam_session_id") String user_exam_session_id,
                                                       @Query("user_latest_answer_time") Long user_latest_answer_time);

    /**
     * 获取用户考试成绩与阅卷结果
     *
     * @param user_exam_session_id 用户考试session_id
     * @return 用户考试成绩与阅卷结果
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(@Path("user_exam_session_id") String user_exam_session_id,
                                                                       @Query("user_latest_answer_time") Long user_latest_answer_time,
                                                                       @Query("size") int size);

    /**
     * @param userExamSessionId  用户考试session_id
     * @param groupCount 客观题分组阅卷数量
     * @return 阅卷结果 + 阅卷策略
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(
            @Path("user_exam_session_id") String userExamSessionId,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("question_mark_only") boolean question_mark_only,
            @Query("size") int groupCount);

    /**
     * @param userExamSessionId  用户考试session_id
     * @param groupCount 客观题分组阅卷数量
     * @return 阅卷策略
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<OnlineAnalysisStrategy> getAnalysisStrategy(
            @Path("user_exam_session_id") String userExamSessionId,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("question_mark_only") boolean question_mark_only,
            @Query("size") int groupCount);

    /**
     * @param online_exam_id 周期性考试ID
     * @return 获取用户周期性考试场次的解析成绩信息列表
     */
    @GET("/v1/users/periodic_exam_sessions")
    Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(@Query("online_exam_id") String online_exam_id);

    /**
     * 获取周期性考试下参与考试的session的基本信息
     * @param online_exam_id  周期性考试id
     * @param page            当前页数
     * @param size             每页数目
     */
    @GET("/v2/periodic_exam_session_user/user_exam_sessions")
    Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(@Query("online_exam_id") String online_exam_id,
                                                                                 @Query("page") int page,
                                                                                 @Query("size") int size);
}
