/*
 * Declares the question server's endpoints as a Retrofit interface, so Retrofit builds the
 * implementation and each method becomes one HTTP request. Path parameters fill the braces of the
 * URL, @Query values become query-string parameters, and @Body objects are serialised as the
 * request body. Every method except getUsersVip returns an RxJava Observable, which sends its
 * request only when subscribed. getUsersVip has a plain return type, so it runs on the calling
 * thread.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.model.vip.UserIds;
import com.nd.hy.android.sdp.qa.view.model.vip.UserInfoWapper;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The question server (gateway host, eqa_gateway_host): questions, answers, replies to answers,
 * follows, likes and the users' VIP marks. Pages count from 0.
 */
public interface ClientApi {

    /**
     * type and target_id choose which questions are listed. With 0-based pages, page 2 at size 20
     * asks for items 40 to 59.
     */
    @GET("/v1/questions")
    Observable<QuestionList> getQuestionList(@Query("type") int type, @Query("page") int pageIndex, @Query("size") int pageSize, @Query("target_id") String targetId);

    /**
     * isAccepted is a Boolean so that it can be null. Retrofit leaves out a query parameter whose
     * value is null, so passing null sends no is_accepted filter; the same holds for the String
     * parameters.
     */
    @GET("/v1/questions/search")
    Observable<QuestionList> searchQuestionList(@Query("custom_id") String customId, @Query("type") int type, @Query("content") String content, @Query("is_accepted") Boolean isAccepted, @Query("page") int pageIndex, @Query("size") int pageSize, @Query("biz_view") String bizView);

    @GET("/v1/users/me/answers")
    Observable<MyAnswerList> getMyAnswers(@Query("custom_id") String customId, @Query("is_accepted") Boolean isAccepted, @Query("page") int pageIndex, @Query("size") int pageSize);

    @POST("/v1/questions")
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo createQuestionVo);

    /**
     * editQuestion and alterQuestion both send a PUT to the same URL. They differ only in the body
     * type written and the type the response is read into.
     */
    @PUT("/v1/questions/{question_id}")
    Observable<EditQuestionVo> editQuestion(@Path("question_id") String questionId, @Body EditQuestionVo editQuestionVo);

    @PUT("/v1/questions/{question_id}")
    Observable<CreateQuestionVo> alterQuestion(@Path("question_id") String questionId, @Body CreateQuestionVo createQuestionVo);

    @GET("/v1/questions/{question_id}")
    Observable<QuestionList.QuestionItem> getQuestion(@Path("question_id") String questionId);

    @DELETE("/v1/questions/{question_id}")
    Observable<String> deleteQuestion(@Path("question_id") String questionId);

    @GET("/v1/questions/{question_id}/answers")
    Observable<QuestionReplyList> getReplyList(@Path("question_id") String questionId, @Query("page") int pageIndex, @Query("size") int pageSize);

    @POST("/v1/answers")
    Observable<CreateReplyVo> createReply(@Body CreateReplyVo createReplyVo);

    @PUT("/v1/answers/{answer_id}")
    Observable<EditReplyVo> editReply(@Path("answer_id") String replyId, @Body EditReplyVo editReplyVo);

    @DELETE("/v1/answers/{answer_id}")
    Observable<String> deleteReply(@Path("answer_id") String replyId);

    /**
     * Following is a PUT on the follow sub-resource, and unfollowing is a DELETE on the same URL.
     * Likes on answers use the same PUT/DELETE pair.
     */
    @PUT("/v1/questions/{question_id}/follow")
    Observable<String> followQuestion(@Path("question_id") String questionId);

    @DELETE("/v1/questions/{question_id}/follow")
    Observable<String> cancleFollowQuestion(@Path("question_id") String questionId);

    @GET("/v1/users/me/follow_questions")
    Observable<QuestionList> getFollowQuestionList(@Query("is_accepted") Boolean isAccepted, @Query("page") int pageIndex, @Query("size") int pageSize);

    @GET("/v1/answers/{answer_id}/replies")
    Observable<AnswerReplyList> getAnswerReplyList(@Path("answer_id") String answerId, @Query("page") int pageIndex, @Query("size") int pageSize);

    @POST("/v1/replies")
    Observable<ReplyReturnVo> addAnswerReply(@Body CreateAnswerReplyVo createAnswerReplyVo);

    @DELETE("/v1/replies/{reply_id}")
    Observable<String> delectAnswerReply(@Path("reply_id") String replyId);

    @PUT("/v1/answers/{answer_id}/like")
    Observable<QuestionReplyList.ReplyItem> answerLike(@Path("answer_id") String answerId);

    @DELETE("/v1/answers/{answer_id}/like")
    Observable<QuestionReplyList.ReplyItem> answerDisLike(@Path("answer_id") String answerId);

    /**
     * Unlike the other methods, this one returns the body type directly, so Retrofit runs the
     * request on the calling thread and throws on failure. Call it off the main thread.
     */
    @POST("/v1/users/vip")
    UserInfoWapper getUsersVip(@Body UserIds userIds);
}
