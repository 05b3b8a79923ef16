package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The blocking side of a contact cache, for worker threads.
 */
public interface IContactMemoryCacheDirect<T> {
    T getContact(String key);

    NameValue getName(String key);

    <V> List<CacheValue<V>> getContacts(@NonNull String[] keys);
}
