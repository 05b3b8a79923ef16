package com.nd.sdp.im.transportlayer;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Resolves the IM server's host. When the system property apf.server is set, a host ending in
 * ".example" is a placeholder: its address is asked of ${apf.server}/HOST/ (the stand-in server),
 * which answers {"host": ..., "port": ...} of the IM server standing in for it.
 */
public class BaseConnector {
	private static final String TAG = "BaseConnector";
	private static final String SERVER_PROPERTY = "apf.server";

	/** port the stand-in server gave for a placeholder host; 0 for a real host */
	private volatile int standInPort;

	protected InetAddress[] getServerIPAddrList(String serverAddress) {
		standInPort = 0;
		try {
			String server = System.getProperty(SERVER_PROPERTY);
			if (!TextUtils.isEmpty(server) && serverAddress.toLowerCase().endsWith(".example")) {
				JSONObject address = new JSONObject(get(server + "/" + serverAddress + "/"));
				standInPort = address.getInt("port");
				return new InetAddress[]{InetAddress.getByName(address.getString("host"))};
			}
			return InetAddress.getAllByName(serverAddress);
		} catch (Exception e) {
			TransportLogUtils.UploadLogE(TAG, "can not resolve " + serverAddress + ": " + e);
			return null;
		}
	}

	protected InetSocketAddress getSocketAddress(InetAddress address, int port) {
		return new InetSocketAddress(address, standInPort > 0 ? standInPort : port);
	}

	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
