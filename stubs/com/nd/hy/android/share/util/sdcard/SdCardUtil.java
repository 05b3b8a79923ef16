// Stand-in for the storage helper of the e-learning share module (com.nd.hy.android.share.util.sdcard), absent from
// the sources: at init it makes the folder the module keeps its share pictures in.
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

public final class SdCardUtil {

    private static File sShareDir;

    private SdCardUtil() {
    }

    public static void init() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return;
        }
        File root = context.getExternalFilesDir(null);
        sShareDir = new File(root != null ? root : context.getFilesDir(), "share");
        sShareDir.mkdirs();
    }
}
