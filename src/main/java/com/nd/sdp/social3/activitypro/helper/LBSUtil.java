/*
 * Opens the LBS map page for a coordinate by building a cmp page URI with lbs_type=2, the
 * longitude, the latitude and a URI-encoded place name, then passing it to the app factory's page
 * navigator. The entity overload checks and parses an activity's stored address, latitude and
 * longitude strings before delegating to the coordinate version.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * LBS相关工具类
 *
 */
public class LBSUtil {

    private static final String CMP_MAP_DETAIL_ADDRESS = "cmp://com.nd.social.lbs/LatLngLocation";

    public static void goToMapAddress(@FloatRange(from = -90.0, to = 90.0) double pLatitude,
                                      @FloatRange(from = -180.0, to = 180.0) double pLongitude,
                                      @Nullable String pName, Context pContext) {

        // For example, latitude 30.5, longitude 114.3 and name "Main Hall" give
        // ...?lbs_type=2&longitude=114.3&latitude=30.5&lbs_location_name=Main%20Hall.
        AppFactory.instance().getIApfPage().goPage(pContext, CMP_MAP_DETAIL_ADDRESS
                        + "?lbs_type=2&longitude=" + pLongitude + "&latitude=" + pLatitude
                        + "&lbs_location_name=" + android.net.Uri.encode(pName)
        );

    }

    public static void goToMapAddress(ActivityEntity pActivityEntity, Context pContext) {
        // Any missing field makes the call a silent no-op with no toast.
        if (pActivityEntity == null || StringUtil.isEmpty(pActivityEntity.getAddress()) || StringUtil.isEmpty(pActivityEntity.getLat()) || StringUtil.isEmpty(pActivityEntity.getLng())) {
            return;
        }

        try {

            // Text such as "abc" makes Double.valueOf throw NumberFormatException, which is caught
            // below and shown as an invalid-address toast.
            double lat = Double.valueOf(pActivityEntity.getLat());
            double lng = Double.valueOf(pActivityEntity.getLng());

            goToMapAddress(lat, lng, pActivityEntity.getAddress(), pContext);
        } catch (NumberFormatException e) {
            Log.e("goToMapAddress", e.getMessage(), e);
            ToastUtil.show(pContext, R.string.act_common_invalid_address);
        }
    }


}
