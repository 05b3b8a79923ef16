/*
 * Keeps values in one LruCache and their put times in a second LruCache of the same size, both
 * used only under the instance lock. get treats a missing or too-old time as a miss and removes
 * the key from both caches.
 */
package com.nd.android.im.orgtree_ui.cache;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

/** An LRU cache whose values are dropped once they are older than the expire time. */
public class ExpiringLruCache<K, V> {
    private final LruCache<K, V> mCache;
    private final LruCache<K, Long> mPutTimes;
    private final long mExpireTime;

    public ExpiringLruCache(int maxSize, long expireTime) {
        mCache = new LruCache<>(maxSize);
        mPutTimes = new LruCache<>(maxSize);
        mExpireTime = expireTime;
    }

    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Long putTime = mPutTimes.get(key);
        // Age is measured with elapsedRealtime. With expireTime 1000, an entry put at 5000 is
        // still returned at 6000 and dropped at 6001.
        if (putTime == null || SystemClock.elapsedRealtime() - putTime > mExpireTime) {
            mCache.remove(key);
            mPutTimes.remove(key);
            return null;
        }
        return mCache.get(key);
    }

    public synchronized void put(K key, V value) {
        // A null key or value is ignored without error, so nothing is stored.
        if (key == null || value == null) {
            return;
        }
        mCache.put(key, value);
        mPutTimes.put(key, SystemClock.elapsedRealtime());
    }
}
