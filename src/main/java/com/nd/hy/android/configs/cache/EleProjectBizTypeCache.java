/*
 * Stores a string value per project id in one SharedPrefCache built when the class loads. Writes
 * go either through updateCacheSync on the calling thread, or through updateCacheAsync, which runs
 * the same put on an RxJava io thread and logs the outcome on the Android main thread. getValue
 * reads back by the same project id key.
 */
package com.nd.hy.android.configs.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按projectId缓存其的应用biz类型
 * key:projectId
 */
public class EleProjectBizTypeCache {

    private static final String TAG = "EleProjectBizTypeCache";
    private static final String CACHE_NAME_PREFIX  = "eleConfigProjectBizTypeCache";
    /**
     * Shared by every static method, with project ids as keys.
     */
    private static final SharedPrefCache<String, String> cache;

    static {
        cache = new SharedPrefCache<>(AppContextUtils.getContext(), CACHE_NAME_PREFIX, String.class);
    }

    public EleProjectBizTypeCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void updateCacheSync(final String projectId, final String value) {
        // No null check: projectId and value go to the cache unchanged, unlike EleProjectIdCache,
        // which replaces a null value.
        cache.put(projectId, value);
    }

    public static void updateCacheAsync(final String projectId, final String value) {
        // Returns at once; the put happens later on an io thread, and the Subscription is dropped,
        // so the write can be neither awaited nor cancelled.
        Observable
                .create(new Observable.OnSubscribe<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        updateCacheSync(projectId,value);
                        // Only onNext is sent, with no onCompleted; the success action logs this
                        // message on the main thread.
                        subscriber.onNext("update biz cache success...");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String s) {
                        Logger.i(TAG, s);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown by the put is routed here by RxJava and only logged,
                        // so callers never learn that a write failed.
                        Logger.e(TAG, throwable.toString());
                    }
                });
    }

    public static String getValue(final String projectId) {
        return cache.get(projectId);
    }
}
