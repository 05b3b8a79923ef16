package com.nd.social3.cshelper.internal;

import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The content-service tokens already got, by request key, each kept for the time it was asked for.
 */
public class CSHelperManager {
    private static final CSHelperManager INSTANCE = new CSHelperManager();

    private static final class Entry {
        final TokenInfo tokenInfo;
        final long storedAt;

        Entry(TokenInfo tokenInfo, long storedAt) {
            this.tokenInfo = tokenInfo;
            this.storedAt = storedAt;
        }
    }

    private final Map<String, Entry> mTokens = new ConcurrentHashMap<>();

    public static CSHelperManager instance() {
        return INSTANCE;
    }

    /** The token kept under the key, null when there is none or it is older than expireAt milliseconds. */
    public TokenInfo getTokenInfo(String key, long expireAt) {
        Entry entry = mTokens.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - entry.storedAt >= expireAt) {
            mTokens.remove(key);
            return null;
        }
        return entry.tokenInfo;
    }

    /** The content-service name a component keeps its files under (its "cs_service_name" setting). */
    public String getServiceName(String componentId) {
        com.nd.smartcan.appfactory.Config.IConfigManager configManager =
                com.nd.smartcan.appfactory.AppFactory.instance().getConfigManager();
        if (configManager == null || configManager.getServiceBean(componentId) == null) {
            return "";
        }
        return configManager.getServiceBean(componentId).getProperty("cs_service_name", "");
    }

    public void setTokenInfo(String key, TokenInfo tokenInfo) {
        mTokens.put(key, new Entry(tokenInfo, System.currentTimeMillis()));
    }
}
