// Stand-in for the cloud album sync helpers (com.nd.module_cloudalbum.sdk.sync.util): whether a synced
// photo's local file can be shown.
package com.nd.module_cloudalbum.sdk.sync.util;

import android.text.TextUtils;

import java.io.File;

public final class SyncUtil {

    private SyncUtil() {
    }

    public static boolean isImageFileAvailable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
