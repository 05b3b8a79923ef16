/*
 * Maps the active network reported by ConnectivityManager to an IMNetwokType. It returns null when
 * there is no context, no connectivity service, or no active network, or when that network is not
 * connected.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

public class TransportNetWorkUtils {

	/**
	 * The network the device is on, null when it has none.
	 */
	public static IMNetwokType getCurrentNetworkType(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return IMNetwokType.WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return IMNetwokType.MOBILE;
		}
		// Reached for a connected network that is neither Wi-Fi nor mobile, such as Ethernet.
		return IMNetwokType.UNKNOWN;
	}
}
