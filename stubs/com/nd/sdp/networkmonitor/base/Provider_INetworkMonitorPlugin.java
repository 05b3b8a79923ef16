// Stand-in for the service list that the maker's annotation processor generates for INetworkMonitorPlugin
// (com.nd.sdp.networkmonitor.base): names the app's @Service(INetworkMonitorPlugin.class) classes.
package com.nd.sdp.networkmonitor.base;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_INetworkMonitorPlugin implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{ApmHttpNetworkMonitorPlugin.class});
    }
}
