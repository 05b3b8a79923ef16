package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;

/**
 * A contact cache that loads several contacts at once.
 */
public interface IContactsMemoryCache<T> {
    Observable<List<CacheValue<T>>> get(@NonNull String[] keys);
}
