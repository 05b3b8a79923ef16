// Stand-in for a class of the e-learning error log module (com.nd.hy.android.error.log) absent from the sources,
// written from its callers.
package com.nd.hy.android.error.log.monitor;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, when the app may read it.
 */
public final class GpsMonitor {

    private static final GpsMonitor INSTANCE = new GpsMonitor();

    private LocationManager mLocationManager;
    private boolean mStarted;

    private GpsMonitor() {
    }

    public static GpsMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void startMonitor() {
        mStarted = true;
    }

    public void stopMonitor() {
        mStarted = false;
    }

    /** "latitude,longitude" of the last known location, or null. */
    public String getLocation() {
        if (!mStarted || mLocationManager == null) {
            return null;
        }
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException ignored) {
            // no location permission
        }
        return null;
    }
}
