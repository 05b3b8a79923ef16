package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/**
 * The Q&A web server (eqa_web_host): the content-service session pictures are uploaded with, and
 * accepting an answer (or taking the acceptance back).
 */
public interface WebClientApi {

    @GET("/v1/upload_sessions")
    Observable<CsSessionVo> getCsSession();

    @PUT("/v1/answers/{answer_id}/accept")
    Observable<QuestionReplyList.ReplyItem> adoptAnswer(@Path("answer_id") String answerId);

    @DELETE("/v1/answers/{answer_id}/accept")
    Observable<QuestionReplyList.ReplyItem> cancelAdoptAnswer(@Path("answer_id") String answerId);
}
