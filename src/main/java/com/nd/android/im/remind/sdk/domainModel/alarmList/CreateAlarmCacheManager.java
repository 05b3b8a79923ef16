/*
 * Hands out one created-alarm cache per business code from a single process-wide instance. A cache
 * is created on first request under the instance lock, so each code maps to exactly one cache.
 * Clearing drops every cache, and later requests get fresh ones that are not yet loaded.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import java.util.HashMap;
import java.util.Map;

/**
 * The created-alarm caches, one per business.
 */
public final class CreateAlarmCacheManager {
    private static final CreateAlarmCacheManager sInstance = new CreateAlarmCacheManager();

    private final Map<String, CreateAlarmCache> mCaches = new HashMap<>();

    private CreateAlarmCacheManager() {
    }

    public static CreateAlarmCacheManager getInstance() {
        return sInstance;
    }

    public synchronized CreateAlarmCache getCache(String pBizCode) {
        CreateAlarmCache cache = mCaches.get(pBizCode);
        if (cache == null) {
            cache = new CreateAlarmCache();
            mCaches.put(pBizCode, cache);
        }
        return cache;
    }

    public synchronized void clear() {
        mCaches.clear();
    }
}
