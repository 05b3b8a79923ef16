package com.nd.sdp.android.ele.progress.report.service.api;

import com.nd.sdp.android.ele.progress.report.model.VideoProgress;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Video and document reports each have a plain and a verify variant at the same path; the verify
 * variant adds a v_session query.
 */
public interface ProgressApi {

    /**
     * 视频资源进度上报接口
     *
     * @param sessionId sessionId
     * @param macBody   请求体签名
     * @param list      请求体
     */
    @POST("/v1/sessions/{session_id}/videos")
    Observable<String> reportVideoProgress(@Path("session_id") String sessionId, @Query("mac_body") String macBody, @Body List<VideoProgress> list);


    /**
     * 视频资源验证性进度上报接口
     *
     * @param sessionId sessionId
     * @param vSession  校验码
     * @param macBody   请求体签名
     * @param list      请求体
     */
    @POST("/v1/sessions/{session_id}/videos")
    Observable<String> reportVideoVerifyProgress(@Path("session_id") String sessionId, @Query("v_session") String vSession, @Query("mac_body") String macBody, @Body List<VideoProgress> list);


    /**
     * 文档资源进度上报接口
     *
     * @param sessionId sessionId
     * @param macBody   请求体签名
     * @param list      请求体
     */
    @POST("/v1/sessions/{session_id}/documents")
    Observable<String> reportDocProgress(@Path("session_id") String sessionId, @Query("mac_body") String macBody, @Body List<VideoProgress> list);


    /**
     * 文档资源验证性进度上报接口
     *
     * @param sessionId sessionId
     * @param vSession  校验码
     * @param macBody   请求体签名
     * @param list      请求体
     */
    @POST("/v1/sessions/{session_id}/documents")
    Observable<String> reportDocVerifyProgress(@Path("session_id") String sessionId, @Query("v_session") String vSession, @Query("mac_body") String macBody, @Body List<VideoProgress> list);

}
