/*
 * Keeps three transport-layer values, the last answering server's ip and port and a
 * normal-shutdown flag, in one private SharedPreferences file. Access goes through a single lazily
 * created instance per process. The binder in this document sets the flag to false when it starts
 * the IM connection and to true when it stops it.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the transport layer kept across starts: the server address that last answered and
 * whether the last shutdown was a normal one.
 */
public class CoreSharePrefUtils {
	private static final String CONFIG_NAME = "transportLayer_core_config";
	private static final String KEY_VERIFY_SERVER_IP = "verify_server_ip";
	private static final String KEY_VERIFY_SERVER_PORT = "verify_server_port";
	private static final String KEY_NORMAL_SHUTDOWN = "normal_shutdown";

	private static volatile CoreSharePrefUtils instance;
	private final SharedPreferences preferences;

	private CoreSharePrefUtils(Context context) {
		// Takes the application context so that the long-lived singleton does not keep the
		// Activity or Service that first asked for it.
		preferences = context.getApplicationContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Uses double-checked locking on the volatile field, so only the first call creates the
	 * instance. The context passed to any later call is ignored.
	 */
	public static CoreSharePrefUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (CoreSharePrefUtils.class) {
				if (instance == null) {
					instance = new CoreSharePrefUtils(context);
				}
			}
		}
		return instance;
	}

	public String getVerifyServerIp() {
		return preferences.getString(KEY_VERIFY_SERVER_IP, "");
	}

	public void saveVerifyServerIp(String ip) {
		// apply() updates the in-memory value at once and writes the file in the background, so a
		// read straight after this sees the new ip.
		preferences.edit().putString(KEY_VERIFY_SERVER_IP, ip).apply();
	}

	public int getVerifyServerPort() {
		return preferences.getInt(KEY_VERIFY_SERVER_PORT, 0);
	}

	public void saveVerifyServerPort(int port) {
		preferences.edit().putInt(KEY_VERIFY_SERVER_PORT, port).apply();
	}

	public boolean isNormalShutdown() {
		// Defaults to true, so a device that never saved the flag counts as having shut down
		// normally.
		return preferences.getBoolean(KEY_NORMAL_SHUTDOWN, true);
	}

	public void saveNormalShutdown(boolean normalShutdown) {
		preferences.edit().putBoolean(KEY_NORMAL_SHUTDOWN, normalShutdown).apply();
	}
}
