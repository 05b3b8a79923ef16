// Stand-in for the cloud album SDK's cache switch (com.nd.module_cloudalbum.sdk.http.cache): whether the
// album, pilot album, timeline and photo lists are kept in the local cache, and for how many seconds a
// cached list stays fresh.
package com.nd.module_cloudalbum.sdk.http.cache;

public final class CacheDaoSettings {

    private static final CacheDaoSettings INSTANCE = new CacheDaoSettings();

    private volatile boolean mEnabled;

    private volatile long mExpireSeconds = 172800;

    private CacheDaoSettings() {
    }

    public static CacheDaoSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isCacheEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public long getExpire() {
        return mExpireSeconds;
    }

    public void setExpire(long expireSeconds) {
        mExpireSeconds = expireSeconds;
    }

    /** Whether a list cached at the given time (ms) is older than the expiry. */
    public boolean isExpired(long cachedAtMillis) {
        return System.currentTimeMillis() - cachedAtMillis > mExpireSeconds * 1000L;
    }
}
