/*
 * Stand-in for Google Maps (play-services-maps, not served by a registry): a map that draws nothing and
 * keeps its camera and markers in memory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition;
    private boolean mMyLocationEnabled;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            mCameraPosition = update.position;
        } else if (mCameraPosition != null) {
            mCameraPosition = new CameraPosition(mCameraPosition.target, update.zoom, mCameraPosition.tilt, mCameraPosition.bearing);
        }
    }

    /**
     * Gives null until a full camera position is moved to, and a zoom-only update before that is
     * dropped; a Google Maps map always has a position.
     */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }
}
