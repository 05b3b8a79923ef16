/*
 * Wraps one private SharedPreferences file. A single Editor is created in the constructor and
 * reused by every write. Each write calls commit, which writes synchronously, and putString
 * returns whether that commit succeeded.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferencesUtil
 *
 */
public class ActSharedPreferencesUtil {

    private final String SP_NAME = "sp_activity_attach";
    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;

    public ActSharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The editor is kept for the object's lifetime, so clear and putString each commit through
        // the same instance.
        editor = sp.edit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public boolean putString(final String key, final String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public String getString(final String key) {
        // A missing key yields an empty string, not null.
        return sp.getString(key, "");
    }

    public String getString(final String key, final String defValue) {
        return sp.getString(key, defValue);
    }

}
