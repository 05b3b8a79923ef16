// Stand-in for the mutual framework's interface of a channel that gives the main page a tab page (absent from the sources).
package com.nd.sdp.android.module.mutual.common;

import android.support.v4.app.Fragment;

public interface IELComponent {

	/** The tab page of a tab type with its parameter, its arguments may carry a ChannelInfo under Constants.CHANNEL_INFO. */
	Fragment getChannelPage(String tabType, String tabParam);
}
