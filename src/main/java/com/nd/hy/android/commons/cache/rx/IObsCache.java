package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import rx.Observable;

/**
 * A cache whose operations run as observables; sync() and syncAlways() give blocking views of it.
 */
interface IObsCache<K, V> {

    Observable<V> put(K key, V value);

    Observable<V> get(K key);

    Observable<V> get(K key, V defaultValue);

    Observable<V> remove(K key);

    Observable clear();

    ICache<K, V> syncAlways();

    ICache<K, V> sync();
}
