/*
 * A two-level lookup: a size-bounded LRU map whose entries expire is checked first, and on a miss
 * an IDataProvider loads the value and stores it. Reactive getters wrap the load in an Observable
 * that moves the load to the io scheduler and delivers on the Android main thread. Blocking
 * getters run on the caller's thread. A null load is reported as an error by the reactive paths
 * and is never cached.
 */
package com.nd.android.im.orgtree_ui.cache.impl;

import com.nd.android.im.orgtree_ui.cache.ExpiringLruCache;
import com.nd.android.im.orgtree_ui.cache.ICache;
import com.nd.android.im.orgtree_ui.cache.IDataProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseCache<T> implements ICache {
    public static final int DEFAULT_CACHE_SIZE = 100;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long DEFAULT_EXPIRE_TIME = 60 * 60 * 1000;
    private ExpiringLruCache<String, T> mExpiringLruCache;
    private IDataProvider<T> mDataProvider;

    public BaseCache(IDataProvider<T> provider) {
        mExpiringLruCache = new ExpiringLruCache(DEFAULT_CACHE_SIZE, DEFAULT_EXPIRE_TIME);
        mDataProvider = provider;
    }

    public BaseCache(int cacheSize, long expireTime, IDataProvider<T> provider) {
        mExpiringLruCache = new ExpiringLruCache(cacheSize, expireTime);
        mDataProvider = provider;
    }

    @Override
    public Observable<T> getforceRefreshWithoutSubOn(final String key) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T t = mDataProvider.get(key);
                    if (t != null) {
                        mExpiringLruCache.put(key, t);
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    } else {
                        throw new RuntimeException("data is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public Observable<T> get(String key) {
        T t = mExpiringLruCache.get(key);
        // On a hit, the value is emitted at once on the subscribing thread. On a miss, the load
        // runs on the io scheduler and the result arrives on the main thread.
        return t != null ? Observable.just(t) : getforceRefreshWithoutSubOn(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<T> get(final String key, boolean forceRefresh) {
        if (!forceRefresh) {
            return get(key);
        } else {
            // emit the cached value (if any) first, then the freshly loaded one
            final Observable<T> cacheObservable = Observable.just(mExpiringLruCache.get(key))
                    .filter(new Func1<T, Boolean>() {
                        @Override
                        public Boolean call(T t) {
                            return t != null;
                        }
                    });
            Observable<T> onlineObservable = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    try {
                        T t = mDataProvider.get(key);
                        if (t != null) {
                            mExpiringLruCache.put(key, t);
                            subscriber.onNext(t);
                            subscriber.onCompleted();
                        } else {
                            throw new RuntimeException("data is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The cached value, if present, is emitted at subscription, ahead of the online value.
            // A subscriber can therefore get two onNext calls, the stale value and then the fresh
            // one, and a failed load still ends the merged stream with onError.
            return Observable.merge(cacheObservable, onlineObservable);
        }
    }

    @Override
    public T getValue(String key) throws Exception {
        // This runs synchronously on the caller's thread. Provider exceptions propagate to the
        // caller, and a null load is returned without being cached.
        T t = mExpiringLruCache.get(key);
        if (t == null) {
            t = mDataProvider.get(key);
            if (t != null) {
                mExpiringLruCache.put(key, t);
            }

        }
        return t;
    }

    @Override
    public T getValueFromCache(String key) {
        // Never calls the provider; a miss or an expired entry gives null.
        return mExpiringLruCache.get(key);
    }
}
