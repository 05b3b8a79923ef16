/*
 * Keeps long values of the org tree in one private SharedPreferences file, reached through one
 * lazily created shared instance.
 */
package com.nd.android.mycontact.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the org tree (e.g. the time of the last sync).
 */
public final class OrgTreePrefs {

    private static final String NAME = "mycontact_org_tree";
    private static volatile OrgTreePrefs sInstance;

    private final SharedPreferences mPrefs;

    private OrgTreePrefs(Context context) {
        // The application context is used so the shared instance never holds on to the activity or
        // view that created it.
        mPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field lets a thread skip the lock once another has
     * finished building the instance.
     */
    public static OrgTreePrefs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OrgTreePrefs.class) {
                if (sInstance == null) {
                    sInstance = new OrgTreePrefs(context);
                }
            }
        }
        return sInstance;
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getLong right after already sees the value.
        mPrefs.edit().putLong(key, value).apply();
    }
}
