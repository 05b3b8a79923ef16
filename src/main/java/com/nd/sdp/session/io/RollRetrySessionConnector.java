/*
 * Connects a session by trying, in order, the last address that worked, then each address
 * getServerIPAddrList returns for the host, then the IP and port stored in shared preferences. A
 * success on a resolved address is cached in memory and saved to preferences with its port; a
 * failed attempt on the stored address clears both. An exception from one attempt is printed and
 * the next candidate is tried.
 */
package com.nd.sdp.session.io;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.BaseConnector;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.session.RollRetryConnector;
import com.nd.sdp.session.Session2;
import com.nd.sdp.trantor.core.util.Logger2;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class RollRetrySessionConnector extends BaseConnector implements RollRetryConnector {

	// 可用的IP地址
	private InetAddress cachedAddress = null;


	@Override
	public boolean connect(Session2 session, String serverAddress, int port, int timeOutInMS) {

		if (TextUtils.isEmpty(serverAddress) || port <= 0 || timeOutInMS <= 0 || session == null) {
			return false;
		}
		Logger2.log("ServerAddr:" + serverAddress + " port:" + port);
		// Only the port passed in is paired with the cached address; if that attempt fails or
		// throws, the cache is dropped and resolution starts again.
		if (cachedAddress != null) {
			InetSocketAddress onceAddr = getSocketAddress(cachedAddress, port);
			try {
				if (session.connect(onceAddr)) {
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		cachedAddress = null;
		System.currentTimeMillis();
		InetAddress addrList[] = getServerIPAddrList(serverAddress);

		// A null or empty list skips straight to the stored address.
		if (addrList == null || addrList.length <= 0) {
			return connectWithSavedAddress(session);
		}

		for (InetAddress onceAddrInner : addrList) {
			try {
				InetSocketAddress socketAddress = getSocketAddress(onceAddrInner, port);
				if (session.connect(socketAddress)) {
					cachedAddress = onceAddrInner;
					saveAddress(cachedAddress.getHostAddress(), port);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	return connectWithSavedAddress(session);
	}

	private CoreSharePrefUtils getPrefs()
	{
		return CoreSharePrefUtils.getInstance(TransportLayerFactory.getInstance().getAppContext());
	}

	private boolean connectWithSavedAddress(Session2 session) {
		//本地没有可用地址
		String strIP = getPrefs().getVerifyServerIp();
		int tmpPort = getPrefs().getVerifyServerPort();

		if (TextUtils.isEmpty(strIP) || tmpPort <= 0) {
			return false;
		}

		TransportLogUtils.TestE("RollRetryTrantorSessionConnector", "connectWithSavedIPAndPort IP:" + strIP + " Port:" + tmpPort);

		try {
			InetAddress onceAddr = InetAddress.getByName(strIP);
			//需要校验一次连接
			if (session.connect(getSocketAddress(onceAddr, tmpPort))) {
				cachedAddress = onceAddr;
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Clearing the stored pair with an empty IP and port 0 makes later calls return false at
		// the emptiness check until a resolved address succeeds again.
		cachedAddress = null;
		saveAddress("", 0);
		return false;
	}



	private void saveAddress(String strIP, int port) {
		TransportLogUtils.TestE("RollRetryTrantorSessionConnector", "saveAvailableIPAddressToFile IP:" + strIP + " Port:" + port);
		getPrefs().saveVerifyServerIp(strIP);
		getPrefs().saveVerifyServerPort(port);
	}

}
