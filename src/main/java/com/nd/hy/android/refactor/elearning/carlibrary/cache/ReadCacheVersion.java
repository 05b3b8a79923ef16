/*
 * Keeps one long version number in a SharedPrefCache under a fixed key. The static block builds
 * the cache from the application context when the class first loads, so that context must already
 * exist by then.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ReadCacheVersion {
    private static final String CACHE_NAME = "ReadCacheVersionCACHE";
    private static final String CACHE_KEY = "ReadCacheVersion_KEY";
    private static final SharedPrefCache<String, Long> cache;

    static {
        cache = new SharedPrefCache<>(AppContextUtils.getContext(), CACHE_NAME, Long.class);
    }

    public ReadCacheVersion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setCacheVersion(long analysis) {
        cache.put(CACHE_KEY, analysis);
    }

    public static long getCacheVersion() {
        Long version = cache.get(CACHE_KEY);

        // A value that was never stored, or was cleared, reads as 0 rather than null.
        return version == null ? 0L : version;
    }

    public static void clear() {
        cache.clear();
    }
}
