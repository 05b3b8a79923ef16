package com.nd.android.sdp.netdisk.ui.utils;

import android.text.TextUtils;

/**
 * Picture checks of the net-disk list: a dentry whose extension names a picture gets a server
 * thumbnail instead of a file-type icon.
 */
public final class BitmapUtils {

    private static final String[] PICTURE_EXTS = {"png", "jpg", "jpeg", "gif", "bmp", "webp"};

    private BitmapUtils() {
    }

    /**
     * The extension is compared without case and with or without its leading dot.
     */
    public static boolean checkIsPicture(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        String lower = ext.toLowerCase();
        if (lower.startsWith(".")) {
            lower = lower.substring(1);
        }
        for (String pictureExt : PICTURE_EXTS) {
            if (pictureExt.equals(lower)) {
                return true;
            }
        }
        return false;
    }
}
