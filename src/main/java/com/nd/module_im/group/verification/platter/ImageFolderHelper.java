package com.nd.module_im.group.verification.platter;

import android.content.Context;

import java.io.File;

/**
 * Folder of the compressed pictures attached to a group join request (in the app's cache).
 */
public final class ImageFolderHelper {

    private ImageFolderHelper() {
    }

    public static String getImageFolder(Context context) {
        File dir = new File(context.getCacheDir(), "group_verification");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
