// Stand-in for the cloud album sync service (com.nd.module_cloudalbum.sdk.sync): set up at the component's
// start with the application context; syncing runs only when the sync setting is on.
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.sync.setting.SyncSettingPreferences;

public final class CloudalbumSyncService {

    private static final CloudalbumSyncService sInstance = new CloudalbumSyncService();

    private Context mContext;

    private CloudalbumSyncService() {
    }

    public static CloudalbumSyncService getsInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isRunning() {
        return mContext != null && SyncSettingPreferences.getsInstance().isSyncEnabled();
    }
}
