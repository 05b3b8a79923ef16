/*
 * Stand-in for the maker's location module: the last position the map page fixed, kept for the next time
 * it opens.
 */
package com.nd.social.lbs;

import com.amap.api.maps2d.model.LatLng;

public final class LocationHolder {
    public static LatLng latLng;

    private LocationHolder() {
    }
}
