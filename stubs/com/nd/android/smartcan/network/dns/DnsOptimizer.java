// Stand-in for the maker's smartcan network SDK (com.nd.android.smartcan.network.dns), absent from the sources:
// resolves a host name through the system resolver (the SDK's own DNS service is not available here).
package com.nd.android.smartcan.network.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class DnsOptimizer {
    private DnsOptimizer() {
    }

    /**
     * @return the addresses of the host, or null when it can't be resolved
     */
    public static InetAddress[] getBetterHostByName(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
