package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.UserGuidance;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

/**
 * The course recommendation server: the user's guidance flags (interest tags set).
 */
public interface RecommendCourseProtocol {

	@POST("/v1/user_guidances")
	Observable<UserGuidance> createUserGuidance(@Body UserGuidance userGuidance);
}
