package com.nd.sdp.android.ele.study.plan.player.utils;

import java.net.URLConnection;

/**
 * Tells audio and video files apart by the mime type their file name's extension stands for.
 */
public class MediaFileUtil {

    public static boolean isAudioFileType(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isVideoFileType(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("video/");
    }

    private static String getMimeType(String path) {
        return path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
    }
}
