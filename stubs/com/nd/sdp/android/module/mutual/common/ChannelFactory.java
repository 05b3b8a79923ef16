// Stand-in for the mutual framework's channel registry (absent from the sources): the channel helpers found at start
// by MutualChannel, by channel name, and the old platform's helper.
package com.nd.sdp.android.module.mutual.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChannelFactory {

	private static final Map<String, IChannelHelper> sChannelMap = new LinkedHashMap<>();
	private static OldElearningIChannelHelper sOldElearningChannelHelper;

	private ChannelFactory() {
	}

	public static synchronized void registerChannel(IChannelHelper channelHelper) {
		if (channelHelper instanceof OldElearningIChannelHelper) {
			sOldElearningChannelHelper = (OldElearningIChannelHelper) channelHelper;
		} else if (channelHelper != null && channelHelper.getChannelName() != null) {
			sChannelMap.put(channelHelper.getChannelName(), channelHelper);
		}
	}

	public static synchronized Map<String, IChannelHelper> getChannelMap() {
		return new LinkedHashMap<>(sChannelMap);
	}

	public static synchronized IChannelHelper getChannel(String channelName) {
		return channelName == null ? null : sChannelMap.get(channelName);
	}

	public static synchronized boolean isContainChannel(String channelName) {
		return channelName != null && sChannelMap.containsKey(channelName);
	}

	public static synchronized OldElearningIChannelHelper getOldElearningChannelHelper() {
		return sOldElearningChannelHelper;
	}
}
