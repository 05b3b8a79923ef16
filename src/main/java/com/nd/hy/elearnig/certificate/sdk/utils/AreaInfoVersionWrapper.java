/*
 * Keeps the version of the cached areas as a long in a private SharedPreferences file, read and
 * written through the single enum instance.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The version of the areas cached in the database (0 before the first cache).
 */
public enum AreaInfoVersionWrapper {
    INSTANCE;

    private static final String PREFERENCES = "ele_ctf_area_info";
    private static final String KEY_VERSION = "version";

    /**
     * Returns 0 when no version was ever stored.
     */
    public long getCurrentVersion() {
        return AppContextUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getLong(KEY_VERSION, 0);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later getCurrentVersion already sees the new value.
     */
    public void setCurrentVersion(long version) {
        AppContextUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(KEY_VERSION, version).apply();
    }
}
