/*
 * Adapts a single ICache to the Observable interface. Each operation wraps the matching call on
 * that cache and emits its one result, null included. Both blocking views return the wrapped cache
 * itself, since there is no chain to walk or back-fill.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 单级缓存适配，使其能支持Cache接口
 */
class SingleCache<K, V> implements IObsCache<K, V> {

    private ICache<K, V> mCache;

    public SingleCache(ICache<K, V> cache) {
        mCache = cache;
    }

    @Override
    public Observable<V> put(final K key, final V value) {
        // defer runs mCache.put anew on each subscription instead of once when put is called; the
        // same holds for get and remove below.
        return Observable.defer(new Func0<Observable<V>>() {
            @Override
            public Observable<V> call() {
                return Observable.just(mCache.put(key, value));
            }
        });
    }

    @Override
    public Observable<V> get(final K key) {
        return Observable.defer(new Func0<Observable<V>>() {
            @Override
            public Observable<V> call() {
                return Observable.just(mCache.get(key));
            }
        });
    }

    @Override
    public Observable<V> get(final K key, final V defaultValue) {
        return Observable.defer(new Func0<Observable<V>>() {
            @Override
            public Observable<V> call() {
                return Observable.just(mCache.get(key, defaultValue));
            }
        });
    }

    @Override
    public Observable<V> remove(final K key) {
        return Observable.defer(new Func0<Observable<V>>() {
            @Override
            public Observable<V> call() {
                return Observable.just(mCache.remove(key));
            }
        });
    }

    @Override
    public Observable clear() {
        // Emits one null item after the wrapped clear returns, then completes, giving subscribers
        // a signal that clearing is done.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                mCache.clear();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public ICache<K, V> syncAlways() {
        return mCache;
    }

    /**
     * Identical to syncAlways, because the wrapped cache's methods already return their results
     * directly.
     */
    @Override
    public ICache<K, V> sync() {
        return mCache;
    }
}
