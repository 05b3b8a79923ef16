/*
 * Runs every operation over mCacheList in list order, with index 0 first. get relies on
 * BaseMultiCache's findValue to fill level[0] with the index that held the value, so the earlier
 * levels can be filled back.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

/**
 * Blocking view of several cache levels: a value found in a lower level is written back to the levels
 * above it, writes and removals go to every level.
 */
class SyncSmartCache<K, V> extends BaseMultiCache<K, V> implements ICache<K, V> {

    public SyncSmartCache(List<ICache<K, V>> iCacheList) {
        super(iCacheList);
    }

    @Override
    public V put(K key, V value) {
        for (ICache<K, V> cache : mCacheList) {
            cache.put(key, value);
        }
        return value;
    }

    @Override
    public V get(K key) {
        // A one-element array serves as an out parameter, so findValue can report the hit level
        // alongside the value.
        int[] level = new int[1];
        V value = findValue(key, level);
        if (value != null) {
            // Only the levels before the hit are written: a hit at level 2 copies the value into
            // levels 0 and 1, and a miss writes nothing.
            for (int i = 0; i < level[0]; i++) {
                mCacheList.get(i).put(key, value);
            }
        }
        return value;
    }

    @Override
    public V get(K key, V defaultValue) {
        V value = get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public V remove(K key) {
        V old = null;
        for (ICache<K, V> cache : mCacheList) {
            V removed = cache.remove(key);
            // Every level is still removed from, and the first non-null result in list order is
            // returned.
            if (old == null) {
                old = removed;
            }
        }
        return old;
    }

    @Override
    public void clear() {
        for (ICache<K, V> cache : mCacheList) {
            cache.clear();
        }
    }

    @Override
    public boolean isOutOfDate(K key, long effectTime) {
        // Only the first level's age counts, and with no levels at all every key counts as out of
        // date.
        return mCacheList.isEmpty() || mCacheList.get(0).isOutOfDate(key, effectTime);
    }
}
