/*
 * Keeps a set of ignored hosts and rejects requests whose URL host is in it; hosts are compared in
 * lower case.
 */
package com.nd.sdp.android.mixgateway.filter;

import android.net.Uri;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 发往被忽略主机的请求不走网关。
 */
public class RequestHostFilter extends AbsRequestFilter {

    /**
     * Copy-on-write, so hosts can be added while other threads run filter.
     */
    private final Set<String> mHosts = new CopyOnWriteArraySet<>();

    public void addHost(String host) {
        // Null and empty hosts are skipped; "Api.Local" is stored as "api.local".
        if (host != null && !host.isEmpty()) {
            mHosts.add(host.toLowerCase());
        }
    }

    public void addHosts(Collection<String> hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                addHost(host);
            }
        }
    }

    @Override
    public boolean filter(RequestX requestX) {
        // A null URL, or one with no host, passes the filter and may use the gateway.
        String host = requestX.getUrl() == null ? null : Uri.parse(requestX.getUrl()).getHost();
        return host == null || !mHosts.contains(host.toLowerCase());
    }
}
