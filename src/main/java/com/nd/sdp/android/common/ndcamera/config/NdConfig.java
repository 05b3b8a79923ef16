/*
 * Integer constants for the camera settings: function types, preview types, video codecs and
 * screen ratios, plus the EXTRA_CONFIG intent key.
 */
package com.nd.sdp.android.common.ndcamera.config;

import com.nd.sdp.imapp.fix.Hack;

public class NdConfig {

    /**
     * Values are unique only within a group: SHOT_VIDEO and PREVIEW_PICTURE are both 3, and
     * TAKE_PHOTO, H_263 and ONE_AND_ONE are all 1, so compare a field only against constants of
     * its own group.
     */
    public static final int SHOT_VIDEO = 3;

    public static final int LONG_VIDEO = 2;

    public static final int PREVIEW_PICTURE = 3;

    public static final int PREVIEW_SHORT_VIDEO = 2;

    public static final int PREVIEW_LONG_VIDEO = 1;

    public static final int TAKE_PHOTO = 1;

    public static final int PICTURE_AND_SHOT_VIDEO = 4;

    public static final String EXTRA_CONFIG = "NdCameraConfig";

    /* 视屏编码格式 h263、h264 */
    public static final int H_263 = 1;

    public static final int H_264 = 2;

    public static final int DEVICE_DEFAULT = 0;

    public static final int ONE_AND_ONE = 1;

    public static final int FOUR_AND_THREE = 2;

    public static final int SIXTEEN_AND_NINE = 3;

    public NdConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
