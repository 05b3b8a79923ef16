package com.nd.android.weiboui.utils.common;

import com.nd.android.weiboui.business.MicroblogAutoSaveStore;

/**
 * The draft a microblog was written from: dropped once the microblog is sent.
 */
public final class MicroblogCacheUtils {

    private MicroblogCacheUtils() {
    }

    public static void deleteCache(String cacheId) {
        MicroblogAutoSaveStore.getInstance().deleteSavedInfo(cacheId);
    }
}
