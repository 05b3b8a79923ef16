/*
 * Caches service hosts read from component configuration, keyed by component id plus host key, in
 * one process-wide instance whose synchronized getHost keeps lookups and the first config read
 * from racing.
 */
package com.nd.social3.org.internal.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件服务地址：从组件的服务配置中读取并缓存
 */
public final class HostManager {

    private static final HostManager sInstance = new HostManager();

    private final Map<String, String> mHosts = new HashMap<>();

    private HostManager() {
    }

    public static HostManager instance() {
        return sInstance;
    }

    /**
     * @param componentId 组件 id，如 "com.nd.social3.orgs"
     * @param hostKey     服务配置中的地址键，如 "org_host"
     * @return 配置的地址，没有配置时为 ""
     */
    public synchronized String getHost(String componentId, String hostKey) {
        // For example, component "com.nd.social3.orgs" with key "org_host" is cached under
        // "com.nd.social3.orgs#org_host".
        String key = componentId + "#" + hostKey;
        String host = mHosts.get(key);
        // Any non-null result, including the empty default, is stored, so later calls return it
        // without reading config again.
        if (host == null) {
            host = Util.getHostFromConfig(componentId, hostKey, "");
            mHosts.put(key, host);
        }
        return host;
    }
}
