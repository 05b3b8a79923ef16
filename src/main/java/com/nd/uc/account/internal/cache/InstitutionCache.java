/*
 * Wraps an Android LruCache keyed by string that holds at most 2019 entries, because the default
 * size of each entry is one. Adding beyond that evicts the least recently used entry. The list
 * forms of update, get and remove loop over the single forms.
 */
package com.nd.uc.account.internal.cache;

import android.util.LruCache;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionCache<T> {
    private final static String TAG = InstitutionCache.class.getSimpleName();

    private static final int MAX_SIZE = 2019;
    private LruCache<String, T> mCache;

    public InstitutionCache() {
        mCache = new LruCache<>(MAX_SIZE);
    }

    public void clear() {
        mCache.evictAll();
    }

    void update(String key, T info) {
        mCache.put(key, info);
    }

    /**
     * Keys and values are matched by position, so both lists must be in the same order; an empty
     * list or a size mismatch only logs a warning.
     */
    void update(List<String> keys, List<T> infos) {
        if (CollectionsUtil.isEmpty(keys) || CollectionsUtil.isEmpty(infos)) {
            Logger.w(TAG, "缓存失败，用户数据为空");
        } else if (keys.size() != infos.size()) {
            Logger.w(TAG, "缓存失败，keys的数量和成员数量不匹配");
        } else {
            for (int i = 0; i < keys.size(); i++) {
                update(keys.get(i), infos.get(i));
            }
        }
    }

    T get(String key) {
        return mCache.get(key);
    }

    /**
     * Misses are skipped, so the list holds only hits, in key order, and an empty key list gives
     * an empty result.
     */
    List<T> get(List<String> keys) {
        List<T> infos = new ArrayList<>();
        if (CollectionsUtil.isEmpty(keys)) {
            return infos;
        }

        for (String key : keys) {
            T info = get(key);
            if (info != null) {
                infos.add(info);
            }
        }

        return infos;
    }

    void remove(List<String> keys) {
        if (CollectionsUtil.isEmpty(keys)) {
            return;
        }

        for (String key : keys) {
            remove(key);
        }
    }

    void remove(String key) {
        mCache.remove(key);
    }

}
