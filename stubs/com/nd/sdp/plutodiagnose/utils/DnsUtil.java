// Stand-in for the DNS helper of the maker's network-diagnose SDK (com.nd.sdp.plutodiagnose.utils): the DNS
// servers of the active network.
package com.nd.sdp.plutodiagnose.utils;

import android.content.Context;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.List;

public final class DnsUtil {

    private DnsUtil() {
    }

    public static String[] getDns(Context context) {
        LinkProperties lp = NetUtil.linkProperties(context);
        if (lp == null) {
            return new String[0];
        }
        List<InetAddress> servers = lp.getDnsServers();
        String[] result = new String[servers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = servers.get(i).getHostAddress();
        }
        return result;
    }
}
