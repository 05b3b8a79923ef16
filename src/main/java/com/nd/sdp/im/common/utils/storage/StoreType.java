package com.nd.sdp.im.common.utils.storage;

/**
 * Where a module keeps its files: PreferenceCache is the app's cache (external when there is one).
 */
public enum StoreType {
    PreferenceCache
}
