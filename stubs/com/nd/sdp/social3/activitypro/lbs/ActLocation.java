// Stands in for the activity module's location (com.nd.sdp.social3.activitypro.lbs.ActLocation), absent from the
// sources: the position, address and areas that LocationUtil hands to the pages.
package com.nd.sdp.social3.activitypro.lbs;

import com.nd.sdp.social3.activitypro.lbs.entity.Area;

public class ActLocation implements IActLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;
    private final Area[] mAreas;

    public ActLocation(double latitude, double longitude, String address, Area[] areas) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        mAreas = areas;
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
    public String getAddress() {
        return mAddress == null ? "" : mAddress;
    }

    @Override
    public Area[] getCurrentAdministrativeRegions() {
        return mAreas == null ? new Area[0] : mAreas;
    }
}
