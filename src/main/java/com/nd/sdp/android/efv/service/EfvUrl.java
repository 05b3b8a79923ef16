package com.nd.sdp.android.efv.service;

import com.nd.sdp.android.efv.utils.SdpConfigUtil;

/**
 * The full-screen video's server address (resource gateway), read from the configuration by SdpConfigUtil.
 */
public enum EfvUrl {
	INSTANCE;

	private String resourceUrl;
	private boolean hasInit = false;

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setHasInit() {
		hasInit = true;
	}

	/** Reads the address from the configuration if nobody did yet. */
	public void checkHasInit() {
		if (!hasInit) {
			SdpConfigUtil.initUrl();
		}
	}
}
