package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * The cache of one kind of contact: data and display names by key, loaded on a miss.
 */
public interface IContactMemoryCache<T> {
    /** The display name; on a miss the key may come first, then the loaded name. */
    @NonNull
    Observable<NameValue> getDisplayName(@NonNull String key);

    /** Later changes of the name; null when the kind has none. */
    Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key);

    @NonNull
    Observable<CacheValue<T>> get(@NonNull String key);

    T getFromCache(@NonNull String key);

    void remove(String key);

    void clear();
}
