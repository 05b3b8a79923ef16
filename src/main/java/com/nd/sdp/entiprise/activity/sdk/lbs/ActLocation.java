/*
 * Holds a location whose latitude, longitude, address and administrative regions are fixed at
 * construction and exposed through IActLocation.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs;

import android.support.annotation.NonNull;

import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.imapp.fix.Hack;

public class ActLocation implements IActLocation {

    private final double mLatitude;
    private final double mLongitude;
    /**
     * The array reference is stored and returned as given, so a caller changing its elements later
     * sees those changes through getCurrentAdministrativeRegions.
     */
    private final Area[] mIActRegions;
    private final String mAddress;

    public ActLocation(double pLatitude, double pLongitude, String pAddress, Area[] pIActRegions) {
        mLatitude = pLatitude;
        mLongitude = pLongitude;
        mAddress = pAddress;
        mIActRegions = pIActRegions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    @NonNull
    public String getAddress() {
        return mAddress;
    }

    @Override
    @NonNull
    public Area[] getCurrentAdministrativeRegions() {
        return mIActRegions;
    }
}
