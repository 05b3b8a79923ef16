// Stand-in for the mutual framework's helper of the old e-learning platform (absent from the sources): the old
// platform's module plugs its pages (search, Q&A, downloads, study tabs) into MutualComponent through it.
package com.nd.sdp.android.module.mutual.common;

import android.app.Activity;
import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;

public interface OldElearningIChannelHelper extends IChannelHelper {

	void onInitChannel(Context context, ComponentBase component);

	void afterInitChannel(Context context, ComponentBase component);

	void onDestroyChannel();

	void startQaActivity(Activity activity);

	void startDownloadActivity(Activity activity, String userId);

	void startSearchActivity(Activity activity, String userId, String projectId);

	void initChannelTargetId();

	void setProjceId(String projectId, int clientId);
}
