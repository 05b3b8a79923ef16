package com.nd.android.weiboui.business;

/**
 * Whether the compose page keeps drafts of the microblogs being written, whose copy is removed once
 * sent. No draft cache is configured in this app, so none is kept.
 */
public final class DraftCacheConfig {

    private static final DraftCacheConfig sInstance = new DraftCacheConfig();

    public static DraftCacheConfig getInstance() {
        return sInstance;
    }

    public static boolean isCacheEnabled() {
        return false;
    }
}
