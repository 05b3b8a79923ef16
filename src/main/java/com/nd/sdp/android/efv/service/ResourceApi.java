package com.nd.sdp.android.efv.service;

import com.nd.sdp.android.efv.model.VideoInfo;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 *
 * 提供资源版块api
 */
public interface ResourceApi {
    /**
     * 获取视频信息
     * @param videoId  视频ID
     * @return  视频信息
     */
    @GET("/v3/videos/{video_id}")
    Observable<VideoInfo> getVideoInfo(@Path("video_id") String videoId);
}
