/*
 * Holds a public static speed value and reports whether speed change is available from the
 * platform version.
 */
package com.nd.sdp.ele.android.video.common.util;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class VideoSpeedUtil {

    public static float speed = 1.01f;

    public VideoSpeedUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isMpSupportSpeed() {
        // True on API 23 (Android M) and newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
