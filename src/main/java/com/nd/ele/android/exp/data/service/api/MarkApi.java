/*
 * Declares the Retrofit endpoints for marking. They fetch one question's mark within a session,
 * run a paged search of question marks, and fetch mark summaries for many paper answer ids in one
 * POST. Every method returns an RxJava Observable, and MarkManager is the shown caller that
 * forwards to them.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 考试阅卷相关接口
 */
public interface MarkApi {
    /**
     * Spelled the same as AnswerApi.SESSION_ID, but used here as a query parameter rather than a
     * path placeholder.
     */
    String SESSION_ID = "session_id";
    /**
     * The batch lookup is a POST, so the id list travels in the request body instead of the URL.
     */
    String URL_USER_PAPER_MARKS = "/v1/user_paper_marks/sessions/batch";
    String URL_USER_QUESTION_MARKS = "/v1/user_question_marks";
    String URL_USER_QUESTION_MARKS_SEARCH = "/v2/user_question_marks/search";
    /**
     * Bound to a primitive long, so this parameter is always present in the query; even 0 is sent
     * as user_latest_answer_time=0.
     */
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
    String QUESTION_ID = "question_id";

    //////阅卷服务 //////
    String FILTER = "$filter";
    /**
     * These paging keys mirror AnswerApi's, but this search has no $order key, and MarkManager
     * fixes $result to "pager".
     */
    String OFFSET = "$offset";
    String LIMIT = "$limit";
    String RESULT = "$result";

    /**
     * 获取用户问题评分
     *
     * @param userLatestAnswerTime userLatestAnswerTime
     * @return 用户问题评分
     */

    @GET(MarkApi.URL_USER_QUESTION_MARKS)
    Observable<UserQuestionMark> getUserQuestionMark(
            @Query(SESSION_ID) String sessionId,
            @Query(QUESTION_ID) String questionId,
            @Query(USER_LATEST_ANSWER_TIME) long userLatestAnswerTime);

    /**
     * 查询客观题评分
     *
     * @param filter 过滤字段
     * @param offset 页码
     * @param limit  每页大小
     * @return 问题回答
     */
    @GET(MarkApi.URL_USER_QUESTION_MARKS_SEARCH)
    Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(@Query(FILTER) String filter,
                                                                           @Query(OFFSET) int offset,
                                                                           @Query(LIMIT) int limit,
                                                                           @Query(RESULT) String result);


    /**
     * 获取回答结果摘要
     *
     * @param userPaperAnswerIds 试卷回答Id集合
     * @return 回答结果
     */
    @POST(URL_USER_PAPER_MARKS)
    Observable<List<UserPaperMark>> getUserPaperMarks(@Body List<String> userPaperAnswerIds);

}
