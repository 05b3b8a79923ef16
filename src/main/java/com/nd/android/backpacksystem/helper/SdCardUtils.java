package com.nd.android.backpacksystem.helper;

import android.content.Context;

import java.io.File;

/**
 * Where the backpack keeps its files: the downloaded and recorded voice messages of gifts, in the
 * app's cache folder.
 */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    /** The backpack's cache folder (made if missing). */
    public static File getCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "backpack");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** The path of the file named fileName + extension in the cache folder. */
    public static String getStorePath(Context context, String fileName, String extension) {
        return new File(getCacheFolder(context), fileName + extension).getAbsolutePath();
    }
}
