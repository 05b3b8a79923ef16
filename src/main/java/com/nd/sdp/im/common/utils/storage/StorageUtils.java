package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;

/**
 * Whether the external storage is there, and the app's cache folder on it (the internal one without it).
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The cache folder's path, ending with a separator. */
    public static String getSDCardCacheDir(@NonNull Context context) {
        File dir = isSdCardExist() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
