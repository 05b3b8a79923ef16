/*
 * Stand-in for the maker's social common library (utils.CommonSdCardUtils): the app's cache folders,
 * reported as cached data that the settings page may clear.
 */
package utils;

import android.content.Context;

public final class CommonSdCardUtils {

    private CommonSdCardUtils() {
    }

    public static String getInternalStoreCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getSDCardCacheDir(Context context) {
        java.io.File dir = context.getExternalCacheDir();
        return dir == null ? getInternalStoreCacheDir(context) : dir.getAbsolutePath();
    }
}
