package com.nd.android.im.orgtree_ui.cache;

import rx.Observable;

/** A cache of values by key, filled from its data provider. */
public interface ICache<T> {
    Observable<T> getforceRefreshWithoutSubOn(String key);

    Observable<T> get(String key);

    Observable<T> get(String key, boolean forceRefresh);

    T getValue(String key) throws Exception;

    T getValueFromCache(String key);
}
