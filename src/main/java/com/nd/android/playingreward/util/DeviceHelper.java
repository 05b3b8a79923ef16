/*
 * Static helpers with no instances: one reports whether the active network is connected, the other
 * returns the first non-loopback IPv4 address found across the network interfaces, or an empty
 * string when none is found or enumeration fails.
 */
package com.nd.android.playingreward.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state and the device's IP address, sent along with an award.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which also counts as offline.
        return info != null && info.isConnected();
    }

    public static String getIpAddress(Context context) {
        try {
            // The first match in the order the system lists interfaces and addresses wins, and
            // IPv6 addresses are skipped; a null interface list makes Collections.list throw,
            // which the catch turns into the empty result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address: the award goes without one
        }
        return "";
    }
}
