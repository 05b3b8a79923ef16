/*
 * Picks one INetworkProxy implementation when the class is first loaded and forwards server IP
 * lookups to it through a static method, returning null when no implementation was found.
 */
package com.nd.sdp.android.proxylayer.networkProxy;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.util.List;

/**
 * 网络相关代理，由各个业务方自行去实现此代理
 *
 */
public class NetworkProxy {
    private static final String TAG = "NetworkProxy";
    /**
     * Stays null when the service loader returns an empty list, and getServerIPAddrList checks it
     * before forwarding.
     */
    private static INetworkProxy mNetworkProxy;

    static {
        // Runs once, at class initialization, and keeps only the first entry of the returned list.
        List<INetworkProxy> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(INetworkProxy.class);
        if (!creators.isEmpty()) {
            mNetworkProxy = creators.get(0);
        }
    }

    public NetworkProxy() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only leaves a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取服务器的ip地址列表
     *
     * @param pServerAddress 服务器地址 {@link INetworkProxy#getServerIPAddrList(String)}
     */
    public static InetAddress[] getServerIPAddrList(String pServerAddress) {
        if (mNetworkProxy == null) {
            Log.e(TAG, "can't found any implementation for INetworkProxy");
            // A null result here means no implementation was loaded, so callers must handle null.
            return null;
        }
        return mNetworkProxy.getServerIPAddrList(pServerAddress);
    }
}
