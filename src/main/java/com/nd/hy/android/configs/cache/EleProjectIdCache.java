/*
 * Keeps a single project id under one fixed key in a SharedPrefCache built when the class loads.
 * updateCacheSync writes it on the calling thread, updateCacheAsync repeats that write on an
 * RxJava io thread and logs the result on the Android main thread, and getValue reads it back.
 */
package com.nd.hy.android.configs.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 项目缓存 ProjectId的持久化
 */
public class EleProjectIdCache {

    private static final String TAG        = "EleProjectIdCache";
    /**
     * Every read and write uses this one key, so only one cache entry is ever used.
     */
    private static final String KEY        = "ele_project_id";
    private static final String CACHE_NAME = "ele_configs_project_id";

    private static final SharedPrefCache<String, String> cache;

    static {
        cache = new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, String.class);
    }

    public EleProjectIdCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void updateCacheSync(String value) {
        // A null value is stored as an empty string, so the cache never receives null; for example
        // updateCacheSync(null) writes "" under KEY.
        cache.put(KEY, value == null ? "" : value);
    }

    public static void updateCacheAsync(final String value) {
        // The caller does not wait: the write runs on Schedulers.io(), and the discarded
        // Subscription leaves no way to cancel it.
        Observable
                .create(new Observable.OnSubscribe<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        updateCacheSync(value);
                        subscriber.onNext("update cache success...");
                        // Completes after the single message, so the stream ends once the success
                        // action has logged it.
                        subscriber.onCompleted();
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
                        // A failed write is only logged here; nothing is rethrown to the caller.
                        Logger.e(TAG, throwable.toString());
                    }
                });
    }

    public static String getValue() {
        return cache.get(KEY);
    }

}
