/*
 * Declares the Retrofit endpoints for answering a paper. They start a user paper answer, save
 * question answers while the user works, submit the paper, read the server clock, fetch the stored
 * answer record by session, and page through past question answers. Every method returns an RxJava
 * Observable except getServerTime, which returns its model directly. AnswerManager is the shown
 * caller and forwards to each method. URL templates and query keys are constants, so the
 * annotations and the paths share one spelling.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 考试答案相关接口
 */
public interface AnswerApi {

    ////// 考试问题做答 //////

    String USER_PAPER_ANSWER_ID = "user_paper_answer_id";
    String SESSION_ID = "session_id";
    /**
     * The {user_paper_answer_id} placeholder here and in URL_SUBMIT is bound through
     * USER_PAPER_ANSWER_ID. Changing that constant's value means editing both templates, and it
     * also renames the query key used by submitAnswers.
     */
    String URL_START = "/v1/user_paper_answers/{user_paper_answer_id}/actions/start";
    String URL_SUBMIT = "/v1/user_paper_answers/{user_paper_answer_id}/actions/submit";
    /**
     * Used by the synchronous getServerTime, so this request runs when the method is called rather
     * than when an Observable is subscribed.
     */
    String URL_SERVER_TIME = "/v1/server_time";
    String URL_SESSIONS = "/v1/user_paper_answers/sessions/{session_id}";
    /**
     * Saving answers is a PUT whose paper answer id and validation travel as query parameters, not
     * path segments, so one URL serves every paper.
     */
    String URL_USER_ANSWER = "/v2/user_question_answers";
    String MAC_BODY = "mac_body";
    /**
     * Query key that carries the mac string passed to submitAnswers.
     */
    String VALIDATION = "validation";
    /**
     * The leading $ is part of each parameter name as sent; for example, an offset of 20 becomes
     * $offset=20.
     */
    String FILTER = "$filter";
    String OFFSET = "$offset";
    String LIMIT = "$limit";
    String ORDER = "$order";
    /**
     * AnswerManager always passes "pager" for this key, and the response is read as a
     * PagerContainer.
     */
    String RESULT = "$result";
    String URL_SEARCH = "/v2/user_question_answers/search";

    /**
     * 开始做答
     *
     * @param userPaperAnswerId 试卷回答Id
     * @return 试卷回答
     */
    @POST(AnswerApi.URL_START)
    Observable<UserPaperAnswer> startPaper(
            @Path(USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    /**
     * 提交做答过程中的答案
     *
     * @param userPaperAnswerId 试卷回答Id
     * @param userAnswerBodys   问题回答
     * @return 问题回答
     */
    @PUT(URL_USER_ANSWER)
    Observable<List<UserAnswerInfo>> submitAnswers(
            @Query(USER_PAPER_ANSWER_ID) String userPaperAnswerId,
            @Query(VALIDATION) String mac,
            @Body List<UserAnswerBody> userAnswerBodys);

    /**
     * 提交试卷
     *
     * @param userPaperAnswerId 试卷回答Id
     * @return 试卷回答
     */
    @POST(AnswerApi.URL_SUBMIT)
    Observable<UserPaperAnswer> submitPaper(
            @Path(USER_PAPER_ANSWER_ID) String userPaperAnswerId);

    /**
     * 获取服务器当前时间
     *
     * @return 服务器当前时间
     */
    @GET(AnswerApi.URL_SERVER_TIME)
    ServerTime getServerTime();

    /**
     * 获取回答结果、阅卷结果的原数据
     *
     * @param sessionUserPaperAnswerId sessionId或试卷回答Id
     * @return UserPaperAnswer
     */
    @GET(URL_SESSIONS)
    Observable<UserPaperAnswer> getUserPaperAnswer(
            @Path(SESSION_ID) String sessionUserPaperAnswerId);

    /**
     * 查询历史答案集合
     *
     * @param filter 过滤字段
     * @param offset 页码
     * @param limit  每页大小
     * @return 问题回答
     */
    @GET(URL_SEARCH)
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Query(FILTER) String filter,
                                                                     @Query(OFFSET) int offset,
                                                                     @Query(LIMIT) int limit,
                                                                     @Query(ORDER) String order,
                                                                     @Query(RESULT) String result);


}
