// Stand-in for the mutual framework's channel loader (absent from the sources): registers in ChannelFactory the channel
// helpers that the installed modules provide (service loader, Provider_IChannelHelper); none are in this program.
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

public final class MutualChannel {

	private static boolean sInited = false;

	private MutualChannel() {
	}

	public static synchronized void initChannels(Context context) {
		if (sInited) {
			return;
		}
		sInited = true;
		for (IChannelHelper channelHelper : AnnotationServiceLoader.load(IChannelHelper.class)) {
			ChannelFactory.registerChannel(channelHelper);
		}
	}
}
