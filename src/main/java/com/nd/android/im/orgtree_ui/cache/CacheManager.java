/*
 * Keeps one eagerly created, process-wide registry that maps a value type to the cache serving
 * that type. Map values come from the node extra info cache, and Long values come from the user
 * amount cache.
 */
package com.nd.android.im.orgtree_ui.cache;

import com.nd.android.im.orgtree_ui.cache.impl.NodeExtraInfoCache;
import com.nd.android.im.orgtree_ui.cache.impl.UserAmountCountCache;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static CacheManager sInstance = new CacheManager();

    public static CacheManager getInstance() {
        return sInstance;
    }

    private Map<Class, ICache> mCacheMap = new HashMap<>();

    private CacheManager() {
        mCacheMap.put(Map.class, new NodeExtraInfoCache());
        mCacheMap.put(Long.class, new UserAmountCountCache());
    }

    /**
     * For example, getCache(Long.class) returns the user amount cache, and any class not
     * registered in the constructor yields null.
     */
    public <T> ICache<T> getCache(Class<T> t) {
        ICache<T> cache = mCacheMap.get(t);
        return cache != null ? cache : null;
    }
}
