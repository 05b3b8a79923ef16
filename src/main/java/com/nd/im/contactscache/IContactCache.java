/*
 * Gives, for a ContactCacheType, the memory cache of that kind and the display names or data of
 * one or several keys. Most lookups return Observables. getName, getContact and getContactsDirect
 * return their result directly.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import java.util.List;

import rx.Observable;

/**
 * The contact caches of every kind, by type.
 */
public interface IContactCache {
    <T> IContactMemoryCache<T> getCache(ContactCacheType type);

    Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key);

    Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key);

    Observable<CharSequence> getDisplayName(ContactCacheType type, String key);

    Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key);

    /**
     * These are the batch forms of the single-key lookups above. They pair each key with its
     * result.
     */
    Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] keys);

    Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] keys);

    <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] keys);

    /**
     * Unlike the Observable lookups, this returns its result to the caller directly.
     */
    NameValue getName(ContactCacheType type, String key);

    <T> T getContact(ContactCacheType type, String key);

    <T> List<CacheValue<T>> getContactsDirect(ContactCacheType type, String[] keys);
}
