/*
 * Reports whether the device has a connected network, and finds a local IPv4 address to send with
 * orders.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态与本机地址
 */
public class NetworkUtils2 {

    private NetworkUtils2() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing connectivity service, or no active network all count as
        // offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 本机的 IPv4 地址（下单时上报给商城服务），取不到时为 "127.0.0.1"
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // null check in the loop condition.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // 取不到网卡时按本机地址处理
        }
        return "127.0.0.1";
    }
}
