/*
 * Declares three kinds of Retrofit call for study reporting: validation returns a
 * StudyReportSession, a create call opens a session on one resource within a context, and an
 * upload posts a list of studied spans to a session. Each resource type has its own pair of create
 * and upload paths, and each upload answers with the same Vo type that its create call returns.
 * Video and document uploads share UploadDataParam, while lives, links and SCORM packages each
 * have their own body type.
 */
package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.lesson.data.model.LiveUploadDataParam;
import com.nd.hy.android.lesson.data.model.ScormReportBody;
import com.nd.hy.android.lesson.data.model.StudyReportSession;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UrlReportBody;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.nd.hy.android.lesson.data.model.UserScorm;
import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.hy.android.lesson.data.model.UserVideoVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The learning progress server (service property business_course_progress_host): report sessions and the studied
 * spans of videos, documents, lives, links and SCORM packages. An upload names its session, the verified session
 * (header v-session) and the HMAC of its body (header mac-body, ELessonMacUtil.getMacBody).
 */
public interface ProgressApi {

    /**
     * Annotation values must be compile-time constants, which is why these are constant strings.
     * SESSION_ID must match the {session_id} placeholder of every upload path, or Retrofit cannot
     * fill that path.
     */
    String SESSION_ID = "session_id";
    String V_SESSION = "v-session";
    String MAC_BODY = "mac-body";

    /**
     * Takes no path, query or body, so nothing in the request ties the result to a particular
     * resource.
     */
    @GET("/v1/report_sessions/validation")
    Observable<StudyReportSession> validation();

    /**
     * Each create call sends its resource id in the path and contextId as the context_id query,
     * and no body.
     */
    @POST("/v1/urls/{url_id}/sessions")
    Observable<UserUrlVo> createUrlSession(@Path("url_id") String urlId, @Query("context_id") String contextId);

    @POST("/v1/videos/{video_id}/sessions")
    Observable<UserVideoVo> createVideoSession(@Path("video_id") String videoId, @Query("context_id") String contextId);

    @POST("/v1/lives/{live_id}/sessions")
    Observable<UserLiveVo> createLiveSession(@Path("live_id") String liveId, @Query("context_id") String contextId);

    @POST("/v1/documents/{document_id}/sessions")
    Observable<UserDocumentVo> createDocumentSession(@Path("document_id") String documentId, @Query("context_id") String contextId);

    @POST("/v1/scorms/{scorm_id}/sessions")
    Observable<UserScorm> createScormSession(@Path("scorm_id") String scormId, @Query("context_id") String contextId);

    /**
     * The body is a list, so one request can carry several spans. Because mac-body is the HMAC of
     * this body, the list must not change between computing that header and making the call.
     */
    @POST("/v1/sessions/{session_id}/video_progress")
    Observable<UserVideoVo> uploadVideoProgress(@Path(SESSION_ID) String sessionId, @Header(V_SESSION) String vSession,
                                                @Header(MAC_BODY) String macBody, @Body List<UploadDataParam> body);

    @POST("/v1/sessions/{session_id}/document_progress")
    Observable<UserDocumentVo> uploadDocumentProgress(@Path(SESSION_ID) String sessionId, @Header(V_SESSION) String vSession,
                                                      @Header(MAC_BODY) String macBody, @Body List<UploadDataParam> body);

    /**
     * Lives use LiveUploadDataParam here, not the UploadDataParam that video and document uploads
     * send.
     */
    @POST("/v1/sessions/{session_id}/live_progress")
    Observable<UserLiveVo> uploadLiveProgress(@Path(SESSION_ID) String sessionId, @Header(V_SESSION) String vSession,
                                              @Header(MAC_BODY) String macBody, @Body List<LiveUploadDataParam> body);

    /**
     * Links and SCORM packages (next) each report with their own body type.
     */
    @POST("/v1/sessions/{session_id}/url_progress")
    Observable<UserUrlVo> uploadUrlProgress(@Path(SESSION_ID) String sessionId, @Header(V_SESSION) String vSession,
                                            @Header(MAC_BODY) String macBody, @Body List<UrlReportBody> body);

    @POST("/v1/sessions/{session_id}/scorm_progress")
    Observable<UserScorm> uploadScormProgress(@Path(SESSION_ID) String sessionId, @Header(V_SESSION) String vSession,
                                              @Header(MAC_BODY) String macBody, @Body List<ScormReportBody> body);
}
