package com.nd.sdp.im.imcore.callback;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * The IM server of the app's configuration: IM_LBS_HOST and IM_LBS_HOST_PORT of the IM component.
 */
public class ImServerHostInfo implements IGetHostInfoCallback {

	@Override
	public String getHost() {
		return EnvironmentConfig.getImLbsHost();
	}

	@Override
	public int getPort() {
		return EnvironmentConfig.getImLbsHostPort();
	}
}
