/*
 * Stand-in for the maker's common cache library (com.nd.hy.android.commons.cache): a key-value cache.
 */
package com.nd.hy.android.commons.cache;

public interface ICache<K, V> {

    V put(K key, V value);

    V get(K key);

    V get(K key, V defaultValue);

    V remove(K key);

    void clear();

    /** Whether the entry of the key was written longer than effectTime milliseconds ago (or is absent). */
    boolean isOutOfDate(K key, long effectTime);
}
