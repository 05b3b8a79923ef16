// Stand-in for the network-monitor plugin contract of the maker's Pluto APM SDK (com.nd.sdp.networkmonitor.base),
// which the first commit lacks: started with the APM bridge, told the device's public IP.
package com.nd.sdp.networkmonitor.base;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

public interface INetworkMonitorPlugin {

    void register(Context context, ILoaderBridge bridge);

    void unregister(Context context);

    void sync(Context context, String string);
}
