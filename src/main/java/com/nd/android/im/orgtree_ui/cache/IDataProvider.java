package com.nd.android.im.orgtree_ui.cache;

/** Loads the value of a key for a cache (off the main thread). */
public interface IDataProvider<T> {
    T get(String key) throws Exception;
}
