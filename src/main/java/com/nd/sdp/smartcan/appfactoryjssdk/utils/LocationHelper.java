/*
 * Holds only the LocationResult callback; the private constructor keeps the class from being
 * instantiated.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.location.Location;

/**
 * 定位
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    /**
     * 定位结果回调；定位失败时 location 为 null
     */
    public interface LocationResult {

        void gotLocation(Location location);
    }
}
