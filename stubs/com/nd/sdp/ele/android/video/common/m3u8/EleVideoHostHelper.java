// Stand-in for the e-learning video library's host holder (absent from the sources): the server that hands out the
// keys of encrypted (m3u8) videos, as the configuration sets it.
package com.nd.sdp.ele.android.video.common.m3u8;

public enum EleVideoHostHelper {
	INSTANCE;

	private String mVideoKeyHost;

	public String getVideoKeyHost() {
		return mVideoKeyHost;
	}

	public void setVideoKeyHost(String videoKeyHost) {
		mVideoKeyHost = videoKeyHost;
	}
}
