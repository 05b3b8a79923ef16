// Stand-in for the network helpers of the maker's network-diagnose SDK (com.nd.sdp.plutodiagnose.utils), which the
// first commit lacks: connection state, local addresses and the Wi-Fi gateway, read from the device.
package com.nd.sdp.plutodiagnose.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The IPv4 address of the active network, "" when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        LinkProperties lp = linkProperties(context);
        if (lp != null) {
            for (android.net.LinkAddress la : lp.getLinkAddresses()) {
                if (la.getAddress() instanceof Inet4Address) {
                    return la.getAddress().getHostAddress();
                }
            }
        }
        return getLocalIpBy3G();
    }

    /**
     * The first non-loopback IPv4 address of any interface, "" when there is none.
     */
    public static String getLocalIpBy3G() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /**
     * The default gateway of the active network, "" when there is none.
     */
    public static String pingGateWayInWifi(Context context) {
        LinkProperties lp = linkProperties(context);
        if (lp != null) {
            for (RouteInfo route : lp.getRoutes()) {
                if (route.isDefaultRoute() && route.getGateway() != null) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }

    static LinkProperties linkProperties(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network != null ? cm.getLinkProperties(network) : null;
    }
}
