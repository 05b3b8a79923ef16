/*
 * Declares the Retrofit endpoints of the wrong-question gateway. They read chapter trees by course
 * or teaching material and knowledge points by course. They also search and count wrong questions,
 * fetch one wrong question or details for many, create exam sessions for redoing wrong questions
 * or practising similar ones, and read a session's answer result. Search, session creation and the
 * detail lookup are POSTs whose criteria travel as request bodies. The chapter, knowledge and
 * content reads are GETs keyed by a path id plus a component query, and the stat call is a POST
 * with only query parameters, its tag types given as varargs.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 错题网关
 */
public interface WqGatewayApi {

    /**
     * 根据course 获取章节信息
     *
     * @param courseId  课程ID/ 教材ID
     * @param component 课程标识
     */
    @GET("/v1/courses/{course_id}/chapters")
    Observable<Chapter> getCourseChapters(
            @Path("course_id") String courseId,
            @Query("component") String component);

    /**
     * 根据教材获取章节信息
     *
     * @param materialId 课程ID/ 教材ID
     * @param component  课程标识
     */
    @GET("/v1/teaching_materials/{teaching_material_id}/chapters")
    Observable<Chapter> getMaterialChapters(
            @Path("teaching_material_id") String materialId,
            @Query("component") String component);

    /**
     * 查询相应条件下的题目列表
     *
     * @param param 条件
     */
    @POST("/v1/wrong_questions/search")
    Observable<PagerResultWrongQuestion> getWrongQuestions(@Body QuestionQueryParam param);

    /**
     * 错题分类统计
     *
     * @param component component
     * @param userId    考题所属的用户识别
     * @param tagTypes  分组标签类型数组
     */
    @POST("/v1/wrong_questions/stat")
    Observable<QuestionTags> getWrongQuestionsStat(@Query("component") String component,
                                                   @Query("user_id") String userId,
                                                   @Query("tag_types") String... tagTypes);

    /**
     * 获取考试网关错题重做session
     *
     * @param param 参数设置
     */
    @POST("/v1/user_exam_sessions/actions/wrong_redo")
    Observable<UserExamSession> getWronRedoExamSession(@Body UserExamSessionForWrongRedoParam param);

    /**
     * 获取考试网关相似题session
     *
     * @param param 参数设置
     */
    @POST("/v1/user_exam_sessions/actions/similar")
    Observable<UserExamSession> getSimilarExamSession(@Body UserExamSessionForSimilarParam param);

    /**
     * 获取错题内容
     *
     * @param wrongQuestionId 错题Id
     * @param component       component
     */
    @GET("/v1/wrong_questions/{wrong_question_id}")
    Observable<WrongQuestionContent> getWrongQuestionContent(@Path("wrong_question_id") String wrongQuestionId,
                                                             @Query("component") String component);

    /**
     * 获取知识点列表
     *
     * @param courseId  教材课程id
     * @param component component
     * @return 知识点列表
     */
    @GET("/v1/courses/{course_id}/knowledges")
    Observable<Knowledge> getKnowledge(@Path("course_id") String courseId,
                                       @Query("component") String component);

    /**
     * 获取错题详情
     *
     * @param userId      用户id
     * @param questionIds 错题id
     * @return 错题详情列表
     */
    @POST("/v1/wrong_questions/users/{user_id}")
    Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(@Path("user_id") long userId,
                                                             @Body List<String> questionIds);


    /**
     * Reads the answer result of one exam session. The latest answer time is a primitive long
     * here, so it is always sent, unlike the nullable Long that OnlineExamGatewayApi uses for the
     * same key. The path uses the singular user_exam_session segment, and changing that literal
     * changes the route requested.
     */
    @GET("/v1/user_exam_session/{user_exam_session_id}/results")
    Observable<Result> getUserAnswerResult(@Path("user_exam_session_id") String user_exam_session_id,
                                           @Query("user_latest_answer_time") long user_latest_answer_time);

}
