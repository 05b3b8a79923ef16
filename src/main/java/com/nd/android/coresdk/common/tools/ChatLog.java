/*
 * Debug-only logcat output. Each method fetches the SDK's global context and forwards the message
 * to android.util.Log only when PubFunction.isDebug accepts that context, so a null context
 * silences logging.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

public class ChatLog {

	public static void d(String tag, String msg) {
		Context context = IMSDKGlobalVariable.getContext();
		if (PubFunction.isDebug(context)) {
			android.util.Log.d(tag,msg);
		}
	}

	public static void w(String tag, String msg) {
		Context context = IMSDKGlobalVariable.getContext();
		if (PubFunction.isDebug(context)) {
			android.util.Log.w(tag,msg);
		}
	}
}
