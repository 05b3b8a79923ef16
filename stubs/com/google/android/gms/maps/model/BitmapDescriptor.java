/*
 * Stand-in for Google Maps (play-services-maps, not served by a registry): a map that draws nothing and
 * keeps its camera and markers in memory.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
