package com.nd.android.weiboui;

import android.content.Context;

import java.io.File;

/**
 * Where the compressed videos of a post being sent are kept.
 */
public final class VideoCacheDirs {

    private VideoCacheDirs() {
    }

    public static String getVideoCachePath(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "weibo_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
