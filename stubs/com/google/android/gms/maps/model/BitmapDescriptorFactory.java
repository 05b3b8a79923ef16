/*
 * Stand-in for Google Maps (play-services-maps, not served by a registry): a map that draws nothing and
 * keeps its camera and markers in memory.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
