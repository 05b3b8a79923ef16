// Stands in for the e-learning download SDK's saved settings of the download service (root download directory).
package com.nd.sdp.ele.android.download.core.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class ServicePrefCache {
    private static final String KEY_ROOT_DIR = "root_dir";
    private final SharedPreferences mPreferences;
    private final Context mContext;

    public ServicePrefCache(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("ele_download_service", Context.MODE_PRIVATE);
    }

    public String getRootDir() {
        String dir = mPreferences.getString(KEY_ROOT_DIR, null);
        return dir != null ? dir : new File(mContext.getFilesDir(), "download").getAbsolutePath();
    }

    public void setRootDir(String rootDir) {
        mPreferences.edit().putString(KEY_ROOT_DIR, rootDir).apply();
    }
}
