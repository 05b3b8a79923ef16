/*
 * Walks every network interface, and each of its addresses, in enumeration order and returns the
 * first non-loopback IPv4 address as text. With no such address, or on any exception, it returns
 * an empty string.
 */
package com.nd.android.im.remind.sdk.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's own IPv4 address (sent with a payment order), "" when it has none.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getIPAddress(Context pContext) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
