/*
 * Returns true only on API level 23 (Build.VERSION_CODES.M) or newer; nothing else is checked.
 */
package com.nd.sdp.ele.android.video.common.util;

import android.os.Build;

public class VideoCommonUtil {

    public static boolean isMpSupportSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

}
