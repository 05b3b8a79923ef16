/*
 * Searches an ordered list of caches from index 0 upward and returns the first non-null value,
 * writing into an out-parameter the index of the cache that held it so subclasses can copy the
 * value forward.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 基础混合缓存组件。从多级缓存中做查找操作
 */
class BaseMultiCache<K, V> {

    /** 多级缓存 */
    protected List<ICache<K, V>> mCacheList = new ArrayList<>();

    public BaseMultiCache(List<ICache<K, V>> iCacheList) {
        mCacheList = iCacheList;
    }

    /**
     * 查找指定key的键值对
     *
     * @param key 键
     * @param level 缓存等级
     * @return 指定的键值对
     */
    protected V findValue(final K key, final int[] level) {
        // Mapping is lazy and stops once the filter passes a value, so level ends at the hit's
        // index, e.g. 1 for the second cache; on a miss it ends at size minus one (-1 for an empty
        // list) and null is returned.
        level[0] = -1;
        return Observable.from(mCacheList)
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        ++level[0];
                        return kvICache.get(key);
                    }
                })
                .filter(new Func1<V, Boolean>() {
                    @Override
                    public Boolean call(V v) {
                        return v != null;
                    }
                })
                .toBlocking()
                .firstOrDefault(null);
    }
}
