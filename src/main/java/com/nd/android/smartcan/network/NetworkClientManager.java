/*
 * Process-wide cache that hands out one NetworkClientOkImpl per TLS configuration. Clients are
 * built through the injected factory, or directly when none is set. Replacing the factory empties
 * the cache, so later lookups build clients with the new factory.
 */
package com.nd.android.smartcan.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 TLS 配置缓存网络客户端
 */
public final class NetworkClientManager {

    private static final NetworkClientManager INSTANCE = new NetworkClientManager();
    /**
     * Key for a null extendInfo. It cannot equal an HttpExtendInfo key, since those always contain
     * a bar.
     */
    private static final String DEFAULT_KEY = "default";

    private final Map<String, NetworkClientOkImpl> mClients = new ConcurrentHashMap<String, NetworkClientOkImpl>();
    private volatile NetworkClientOkImplFactory mFactory;

    private NetworkClientManager() {
    }

    public static NetworkClientManager instance() {
        return INSTANCE;
    }

    public void setFactory(NetworkClientOkImplFactory factory) {
        mFactory = factory;
        mClients.clear();
    }

    /**
     * @param extendInfo 为 null 时返回默认客户端
     */
    public NetworkClientOkImpl getNetworkClient(HttpExtendInfo extendInfo) {
        String key = extendInfo == null ? DEFAULT_KEY : extendInfo.key();
        NetworkClientOkImpl client = mClients.get(key);
        if (client == null) {
            // Reading mFactory once into a local keeps a concurrent setFactory from changing it
            // between the null check and the call.
            NetworkClientOkImplFactory factory = mFactory;
            client = factory != null ? factory.create(extendInfo) : new NetworkClientOkImpl(extendInfo);
            mClients.put(key, client);
        }
        return client;
    }
}
