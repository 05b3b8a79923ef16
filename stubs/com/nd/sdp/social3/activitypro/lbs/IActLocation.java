// Stands in for the activity module's location type (com.nd.sdp.social3.activitypro.lbs.IActLocation), absent from
// the sources: a position with its address and the administrative areas it lies in.
package com.nd.sdp.social3.activitypro.lbs;

import com.nd.sdp.social3.activitypro.lbs.entity.Area;

public interface IActLocation {

    double getLatitude();

    double getLongitude();

    String getAddress();

    Area[] getCurrentAdministrativeRegions();
}
