package com.nd.sdp.android.module.mutual.manager.api;

/**
 * The server addresses the mutual module calls.
 */
public interface IPlatform {

	String getBaseUrl();

	String getOldBaseUrl();

	String getTagBaseUrl();

	String getRecommendBaseUrl();

	String getErecommendBaseUrl();

	String getCommunityBaseUrl();
}
