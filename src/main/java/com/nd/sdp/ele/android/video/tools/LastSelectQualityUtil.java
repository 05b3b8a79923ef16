/*
 * Keeps the last chosen video quality in a static field for the whole process. It starts as
 * Quality.HD until a setter call replaces it, and it is not persisted.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Quality;

public class LastSelectQualityUtil {

    public static void setLastSelectQuality(Quality lastSelectQuality) {
        LastSelectQualityUtil.lastSelectQuality = lastSelectQuality;
    }

    private static Quality lastSelectQuality = Quality.HD;

    public static Quality getLastSelectQuality(){
        return lastSelectQuality;
    }
}
