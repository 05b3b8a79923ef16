// Stand-in for the plugin entry of the maker's network-diagnose SDK (com.nd.sdp.plutodiagnose), which the first
// commit lacks: the device's public IP as the APM network monitor last learned it.
package com.nd.sdp.plutodiagnose;

import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;

public final class ApmDiagnosePlugin {

    private ApmDiagnosePlugin() {
    }

    public static String getOpenIP() {
        return ApmHttpNetworkMonitorPlugin.getOpenIP();
    }
}
