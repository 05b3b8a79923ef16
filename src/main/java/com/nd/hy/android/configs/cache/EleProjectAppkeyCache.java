/*
 * Keeps one string value per project id in a SharedPrefCache file named by CACHE_NAME. Writes go
 * straight through on the calling thread, or through an Rx chain on the IO scheduler; reads go
 * directly to the same cache.
 */
package com.nd.hy.android.configs.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 项目缓存 ProjectId 对应的 secret appkey 的持久化
 */
public class EleProjectAppkeyCache {

    private static final String TAG = "EleProjectAppkeyCache";
    private static final String CACHE_NAME = "ele_configs_project_appkey";

    /**
     * Built when the class is first used, reading the app context at that moment; every method
     * shares this one instance.
     */
    private static final SharedPrefCache<String, String> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, String.class);

    public static void updateCacheSync(String projectId, String value) {
        // A null value is stored as an empty string, so the put never receives null.
        cache.put(projectId, value == null ? "" : value);
    }

    public static void updateCacheAsync(final String projectId, final String value) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                updateCacheSync(projectId, value);
                subscriber.onNext("update cache success...");
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.i(TAG, s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure thrown by the write arrives here and is only logged; the caller has
                // already returned and is not told.
                Logger.e(TAG, throwable.toString());
            }
        });
    }

    public static String getValue(String projectId) {
        return cache.get(projectId);
    }
}
