package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.CommunityChannelsVo;

import retrofit.http.GET;
import rx.Observable;

/**
 * The community gateway: the channels of the community of the user's organisation.
 */
public interface CommunityApi {

	@GET("/v1/org_communities/channels")
	Observable<CommunityChannelsVo> SearchOrgCommunity();
}
