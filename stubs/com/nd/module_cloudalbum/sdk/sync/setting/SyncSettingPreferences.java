// Stand-in for the cloud album sync settings (com.nd.module_cloudalbum.sdk.sync.setting): whether the
// user's albums are synced to the device, kept in the preference file "cloudalbum_sync_setting".
package com.nd.module_cloudalbum.sdk.sync.setting;

import android.content.Context;
import android.content.SharedPreferences;

public final class SyncSettingPreferences {

    private static final SyncSettingPreferences sInstance = new SyncSettingPreferences();

    private SharedPreferences mPreferences;

    private SyncSettingPreferences() {
    }

    public static SyncSettingPreferences getsInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("cloudalbum_sync_setting",
                Context.MODE_PRIVATE);
    }

    public boolean isSyncEnabled() {
        return mPreferences != null && mPreferences.getBoolean("sync_enabled", false);
    }

    public void setSyncEnabled(boolean enabled) {
        if (mPreferences != null) {
            mPreferences.edit().putBoolean("sync_enabled", enabled).apply();
        }
    }
}
