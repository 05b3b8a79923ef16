/*
 * Exposes an ordered chain of caches through Observables. Writes, removals and clears go to every
 * cache in list order. Reads take the first hit found by findValue and copy it into each cache
 * before it, so a later read stops sooner. Blocking ICache views are built lazily on first request
 * and reused; sync prefers a SyncSmartCache when there are at least two caches.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 混合缓存组件
 */
class MultiCache<K, V> extends BaseMultiCache<K, V> implements IObsCache<K, V> {

    public MultiCache(List<ICache<K, V>> mCacheList) {
        super(mCacheList);
    }

    @Override
    public Observable<V> put(final K key, final V value) {
        // Each cache's put runs in list order, but only the last cache's return value is emitted;
        // with an empty list last() signals NoSuchElementException instead.
        return Observable
                .from(mCacheList)
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        return kvICache.put(key, value);
                    }
                })
                .last();
    }

    @Override
    public Observable<V> get(final K key) {
        // create delays the lookup until subscription, so every subscriber repeats the search and
        // back-fill.
        return Observable.create(new Observable.OnSubscribe<V>() {
            @Override
            public void call(Subscriber<? super V> subscriber) {
                int[] level = new int[1];
                final V result = findValue(key, level);
                // The result, null included, reaches the subscriber before any back-filling runs.
                subscriber.onNext(result);
                // 如果在缓存中找到了相应的值
                if (result != null && level[0] > 0) {
                    Observable
                            .from(mCacheList)// 在其它级别的缓存放入相同的数据
                            .limit(level[0])
                            .subscribe(new Action1<ICache<K, V>>() {
                                @Override
                                public void call(ICache<K, V> kvICache) {
                                    kvICache.put(key, result);
                                }
                            });
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<V> get(final K key, final V defaultValue) {
        return Observable.create(new Observable.OnSubscribe<V>() {
            @Override
            public void call(Subscriber<? super V> subscriber) {
                final int[] level = new int[1];
                V result = findValue(key, level);
                // On a miss the default is emitted but never stored in any cache.
                if (result == null) {
                    result = defaultValue;
                } else if (level[0] > 0) {
                    final V ret = result;
                    Observable.from(mCacheList)// 在其它级别的缓存放入相同的数据
                            .limit(level[0])
                            .subscribe(new Action1<ICache<K, V>>() {
                                @Override
                                public void call(ICache<K, V> kvICache) {
                                    kvICache.put(key, ret);
                                }
                            });
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<V> remove(final K key) {
        // The key leaves every cache; only the value returned by the last cache's remove is
        // emitted.
        return Observable.from(mCacheList)// 所有缓存都移除数据
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        return kvICache.remove(key);
                    }
                }).last();
    }

    @Override
    public Observable clear() {
        // Clears each cache in order and emits the last cache object itself rather than a cached
        // value.
        return Observable
                .from(mCacheList)
                .doOnNext(new Action1<ICache<K, V>>() {
                    @Override
                    public void call(ICache<K, V> kvICache) {
                        kvICache.clear();
                    }
                })
                .last();
    }

    private ICache<K, V> mSync;

    @Override
    public ICache<K, V> syncAlways() {
        // Built once on first request; later calls return the same adapter.
        if (mSync == null) {
            mSync = new SyncAlwaysCache();
        }

        return mSync;
    }

    private ICache<K, V> mSyncSmart;

    @Override
    public ICache<K, V> sync() {
        if (mSyncSmart != null) {
            return mSyncSmart;
        }

        // 如果缓存数量大于1，才可能使用SyncSmartCache
        if (mCacheList.size() > 1) {
            mSyncSmart = new SyncSmartCache<>(mCacheList);
        }

        // 如果SyncSmartCache不可用，则直接返回SyncAlwaysCache。
        // 目前不可用的情况是缓存的数量小于2
        if (mSyncSmart == null) {
            mSyncSmart = syncAlways();
        }

        return mSyncSmart;
    }

    /**
     * Blocking adapter that subscribes to each MultiCache Observable and returns its last item, so
     * callers wait for every cache to finish.
     */
    private class SyncAlwaysCache implements ICache<K, V> {
        @Override
        public V put(final K key, final V value) {
            return MultiCache.this.put(key, value).toBlocking().last();
        }

        @Override
        public V get(final K key) {
            return MultiCache.this.get(key).toBlocking().last();
        }

        @Override
        public V get(K key, V defaultValue) {
            return MultiCache.this.get(key, defaultValue).toBlocking().last();
        }

        @Override
        public V remove(K key) {
            return MultiCache.this.remove(key).toBlocking().last();
        }

        @Override
        public void clear() {
            MultiCache.this.clear().subscribe();
        }

        @Override
        public boolean isOutOfDate(K key, long effectTime) {
            // Entries are always reported as current, whatever effectTime is.
            return false;
        }
    }
}
