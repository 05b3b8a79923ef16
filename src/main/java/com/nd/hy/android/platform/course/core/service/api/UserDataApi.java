/*
 * Declares the Retrofit endpoints that post a ProgressData body for a document or a video within a
 * session, each returning the response as an Observable of String.
 */
package com.nd.hy.android.platform.course.core.service.api;

import com.nd.hy.android.elearning.course.data.model.ProgressData;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface UserDataApi {

    /**
     * These values must match the placeholder names in the paths, so session_id fills
     * {session_id}.
     */
    String SESSION_ID = "session_id";
    String VIDEO_ID = "video_id";
    String DOC_ID = "document_id";

    /**
     * 更新当前session下文档观看进度
     */
    @POST("/v1/sessions/{session_id}/documents/{document_id}")
    Observable<String> uploadDocumentProgress(@Path(SESSION_ID) String sessionId, @Path(DOC_ID) String docId, @Body ProgressData progress);

    /**
     * 更新当前session下视频课件观看进度
     */
    @POST("/v1/sessions/{session_id}/videos/{video_id}")
    Observable<String> uploadVideoProgress(@Path(SESSION_ID) String sessionId, @Path(VIDEO_ID) String videoId,@Body ProgressData progress);
}
