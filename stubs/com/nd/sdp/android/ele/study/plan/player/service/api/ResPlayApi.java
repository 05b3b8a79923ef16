// Stand-in for the study plan player's resource play service call (its package is absent from the sources): the
// resource of a study plan's activity with the learner's session of it.
package com.nd.sdp.android.ele.study.plan.player.service.api;

import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

public interface ResPlayApi {

    @GET("/v1/activities/{activity_id}/resplay")
    Observable<ResPlayVo> getResPlay(@Path("activity_id") String activityId);
}
