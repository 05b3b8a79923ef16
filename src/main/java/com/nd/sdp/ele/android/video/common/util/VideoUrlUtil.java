/*
 * Classifies video paths by an "http" prefix, which also matches "https", and isFile is simply the
 * negation.
 */
package com.nd.sdp.ele.android.video.common.util;

import android.text.TextUtils;

public class VideoUrlUtil {

    public static boolean isFile(String videoPath) {
        return !isHttpUrl(videoPath);
    }

    public static boolean isHttpUrl(String videoPath) {
        // A null or empty path counts as a URL, so isFile returns false for it.
        return TextUtils.isEmpty(videoPath) || videoPath.startsWith("http");
    }


    public VideoUrlUtil() {

    }

}
