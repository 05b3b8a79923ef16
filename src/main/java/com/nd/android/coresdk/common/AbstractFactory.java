package com.nd.android.coresdk.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A thread-safe map from keys to the values (instances or classes) that a factory hands out.
 */
public class AbstractFactory<K, V> {

    protected final Map<K, V> mMap = new ConcurrentHashMap<>();

    /** Puts the value under the key; true when it replaced another value. */
    public boolean replace(K key, V value) {
        if (key == null || value == null) {
            return false;
        }
        return mMap.put(key, value) != null;
    }

    /** Registers the value under the key, in place of any earlier one. */
    public void register(K key, V value) {
        replace(key, value);
    }

    /** Puts the value only when the key has none; true when it was put. */
    public boolean put(K key, V value) {
        if (key == null || value == null || mMap.containsKey(key)) {
            return false;
        }
        return ((ConcurrentMap<K, V>) mMap).putIfAbsent(key, value) == null;
    }

    public V get(K key) {
        return key == null ? null : mMap.get(key);
    }

    public V remove(K key) {
        return key == null ? null : mMap.remove(key);
    }

    public boolean contains(K key) {
        return key != null && mMap.containsKey(key);
    }

    public int size() {
        return mMap.size();
    }

    public List<V> getAll() {
        return new ArrayList<>(mMap.values());
    }

    public void clear() {
        mMap.clear();
    }
}
