/*
 * Resource kinds, each carrying a fixed numeric level from 0 to 11.
 */
package com.nd.sdp.android.download.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 资源类型.
 *
 */
public enum ResourceType {
    UNKNOWN(0),
    VIDEO(1),
    DOCUMENT(2),
    EXERCISE(3),
    URL(4),
    VR(5),

    /**
     * Each NDR_ level is its plain counterpart plus five, for example NDR_VIDEO 6 against VIDEO 1.
     */
    NDR_VIDEO(6),
    NDR_DOCUMENT(7),
    NDR_EXERCISE(8),
    NDR_URL(9),
    NDR_VR(10),
    PANORAMA(11);//全景课件

    private int mResLevel;

    ResourceType(int resLevel) {
        this.mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The levels currently equal the ordinals, but only these values stay fixed if the constants
     * are reordered.
     */
    public int getResLevel() {
        return mResLevel;
    }
}
