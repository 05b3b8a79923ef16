// Stand-in for a helper of the maker's live push module (com.nd.sdp.livepush.core.mlivepush.utils), absent from the
// sources: the push resolution of a product's video size (by its shorter side).
package com.nd.sdp.livepush.core.mlivepush.utils;

import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;

public final class VideoResolutionUtils {

    private VideoResolutionUtils() {
    }

    public static SmartLiveResolution getResolution(long width, long height) {
        long shorter = Math.min(width, height);
        if (shorter >= 1080) {
            return SmartLiveResolution.RESOLUTION_1080P;
        } else if (shorter >= 720) {
            return SmartLiveResolution.RESOLUTION_720P;
        } else if (shorter >= 540) {
            return SmartLiveResolution.RESOLUTION_540P;
        } else if (shorter >= 480) {
            return SmartLiveResolution.RESOLUTION_480P;
        } else if (shorter >= 360) {
            return SmartLiveResolution.RESOLUTION_360P;
        }
        return SmartLiveResolution.RESOLUTION_240P;
    }
}
