// Stand-in for the cloud album SDK's cache store (com.nd.module_cloudalbum.sdk.http.cache.dao): the cached
// lists kept in memory, each with the time it was fetched; a list older than CacheDaoSettings' expiry is
// fetched again.
package com.nd.module_cloudalbum.sdk.http.cache.dao;

import com.nd.module_cloudalbum.sdk.http.cache.CacheDaoSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CacheEntries<T> {

    private static final class Entry<T> {
        final long time;
        final T value;

        Entry(long time, T value) {
            this.time = time;
            this.value = value;
        }
    }

    private final Map<String, Entry<T>> mEntries = new ConcurrentHashMap<>();

    /** The cached value of the key, or null when there is none or it has expired. */
    T get(String key) {
        Entry<T> entry = mEntries.get(key);
        if (entry == null || CacheDaoSettings.getInstance().isExpired(entry.time)) {
            return null;
        }
        return entry.value;
    }

    void put(String key, T value) {
        if (value != null) {
            mEntries.put(key, new Entry<>(System.currentTimeMillis(), value));
        }
    }

    void clear() {
        mEntries.clear();
    }

    void removeByPrefix(String prefix) {
        for (String key : mEntries.keySet()) {
            if (key.startsWith(prefix)) {
                mEntries.remove(key);
            }
        }
    }

    static String ownerKey(com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner owner) {
        return owner == null ? "" : owner.getType() + ":" + owner.getUri();
    }
}
