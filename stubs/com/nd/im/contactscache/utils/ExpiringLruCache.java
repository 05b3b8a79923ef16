// Stand-in for the contact cache library's LRU cache (absent from the sources): entries expire a fixed time after they were put.
package com.nd.im.contactscache.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpiringLruCache<K, V> {
    private final int maxSize;
    private final long expireMs;
    private final LinkedHashMap<K, Entry<V>> map;

    private static final class Entry<V> {
        final V value;
        final long putAt;

        Entry(V value, long putAt) {
            this.value = value;
            this.putAt = putAt;
        }
    }

    public ExpiringLruCache(int maxSize, long expireMs) {
        this.maxSize = maxSize;
        this.expireMs = expireMs;
        this.map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > ExpiringLruCache.this.maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - entry.putAt > expireMs) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        Entry<V> old = map.put(key, new Entry<V>(value, System.currentTimeMillis()));
        return old == null ? null : old.value;
    }

    public synchronized V remove(K key) {
        Entry<V> old = key == null ? null : map.remove(key);
        return old == null ? null : old.value;
    }

    public synchronized void evictAll() {
        map.clear();
    }
}
