package com.nd.sdp.im.transportlayer.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The intent of the IM core's notify service, named by class so that the transport layer does not
 * depend on the IM core.
 */
public class AppUtils {
	private static final String NOTIFY_SERVICE = "com.nd.sdp.im.imcore.connect.NotifyService";

	public static Intent genNotifyServiceIntent(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), NOTIFY_SERVICE));
		return intent;
	}
}
