/*
 * Holds one static, process-wide switch for automatic quality change, on by default, plus a public
 * loading-time constant.
 */
package com.nd.sdp.ele.android.video.common.util;

import com.nd.sdp.imapp.fix.Hack;

public class AutoChangeQualityUtil {
    public static final int AUTO_CHANGE_QUALITY_LOADING_TIME = 10;
    /**
     * Shared by all callers; setAutoQuality changes it for every player.
     */
    private static boolean isAutoQuality = true;

    public AutoChangeQualityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isAutoQuality() {
        return isAutoQuality;
    }

    public static void setAutoQuality(boolean isAutoQuality) {
        AutoChangeQualityUtil.isAutoQuality = isAutoQuality;
    }
}
