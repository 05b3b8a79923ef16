// Stand-in for a class of the e-learning error log module (com.nd.hy.android.error.log) absent from the sources,
// written from its callers.
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.error.log.util.SimUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The network of the device: its type and carrier, its address, and the DNS server in use; follows connectivity
 * changes while started.
 */
public class NetMonitor {

    private volatile String mNetworkType;

    private Activity mActivity;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity != null) {
                mNetworkType = SimUtil.getNetworkType(mActivity);
            }
        }
    };

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void startMonitor(Context context) {
        context.getApplicationContext().registerReceiver(mReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopMonitor(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
            // not started
        }
    }

    public String getNewWorkType(Activity activity) {
        String type = SimUtil.getNetworkType(activity);
        return type != null ? type : mNetworkType;
    }

    public String getCarrier(Activity activity) {
        return SimUtil.getCarrier(activity);
    }

    /** The first IPv4 address of the device that is not the loopback, or null. */
    public String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no network interface
        }
        return null;
    }

    /** The DNS server the system names (net.dns1), or null. */
    public String getDns() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, "net.dns1");
        } catch (Exception e) {
            return null;
        }
    }
}
