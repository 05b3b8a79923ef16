/*
 * Stores one remote version string per language in a SharedPrefCache, built from the application
 * context when the class loads; clear drops the entries for every language at once.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 读卡工具缓存：远程Json文件版本
 */
public class ReadRemoteVersionCache {
    private static final String CACHE_NAME = "ReadRemoteVersionCache";
    private static final String CACHE_KEY = "ReadRemoteVersionCache_KEY";
    private static final SharedPrefCache<String, String> cache;

    static {
        cache = new SharedPrefCache<String, String>(AppContextUtils.getContext(), CACHE_NAME, String.class);
    }

    public ReadRemoteVersionCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setCacheVersion(String language, String analysis) {
        // The key is the fixed prefix with the language appended, e.g. "en" gives
        // ReadRemoteVersionCache_KEYen, and a null language appends the text "null".
        cache.put(CACHE_KEY + language, analysis);
    }

    public static String getCacheVersion(String language) {
        String version = cache.get(CACHE_KEY + language);
        // A missing entry comes back as an empty string, never null.
        if (version == null) version = "";
        return version;
    }

    public static void clear() {
        cache.clear();
    }
}
