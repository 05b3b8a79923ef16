/*
 * Stand-in for Google Maps (play-services-maps, not served by a registry): a map that draws nothing and
 * keeps its camera and markers in memory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }
}
