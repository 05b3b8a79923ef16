/*
 * Holds shared video constants: a cache-time reset marker of -1 and two playback speed values,
 * where 0.0 marks an invalid speed.
 */
package com.nd.sdp.ele.android.video.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * VideoConstant class
 *
 */

public class VideoConstant {

    public static final int CACHE_TIME_RESET = -1;


    public static final float INVALID_SPEED = 0.0F;
    public static final float INIT_SPEED = 1.01f;

    public VideoConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
