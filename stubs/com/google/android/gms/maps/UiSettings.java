/*
 * Stand-in for Google Maps (play-services-maps, not served by a registry): a map that draws nothing and
 * keeps its camera and markers in memory.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mMyLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }
}
