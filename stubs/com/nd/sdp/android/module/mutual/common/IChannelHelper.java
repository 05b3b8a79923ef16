// Stand-in for the mutual framework's channel helper interface (absent from the sources): a learning channel module
// plugged into MutualComponent; the pages, events and tab pages of its channel go through it.
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface IChannelHelper {

	/** The channel's name, the tab type of the main page ("emylearn", "eforcelearn", ...). */
	String getChannelName();

	/** @return true when the channel opened the page */
	boolean goPage(Context context, PageUri page);

	PageWrapper getPage(Context context, PageUri page);

	void dispatchChannelEvent(Context context, String eventName, MapScriptable param);

	Fragment getChannelFragment(String channelName);
}
