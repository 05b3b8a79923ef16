// Stand-in for the study plan player's activity service calls (its package is absent from the sources): the
// content service session attachments are uploaded under, and a custom activity's finish with its feedback.
package com.nd.sdp.android.ele.study.plan.player.service.api;

import com.nd.sdp.android.ele.study.plan.player.model.CsSessionVo;
import com.nd.sdp.android.ele.study.plan.player.model.CustomActivityProgressBody;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public interface ActivityApi {

    @GET("/v1/cs/session")
    Observable<CsSessionVo> getCsSession();

    @POST("/v1/sessions/{session_id}/custom_progress")
    Observable<String> uploadCustomActivity(@Path("session_id") String sessionId, @Body CustomActivityProgressBody body);
}
