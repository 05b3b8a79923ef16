/*
 * Lazily created singleton that starts detailed location through LocationUtil when it is first
 * built. It then reads the last address and coordinates stored through ActAppSpUtil under the
 * three keys below.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;

/**
 * 高德定位工具类 未处理重入
 */

public class ActGetGPS {

    final  static String SHARED_KEY_ADDR = "activity_sharedpreferences_key_gps_addr";
    final  static String SHARED_KEY_LNG  = "activity_sharedpreferences_key_gps_lng";
    final  static String SHARED_KEY_LAT  = "activity_sharedpreferences_key_gps_lat";

    private static ActGetGPS mInstance;
    private Context mContext;

    public static ActGetGPS getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ActGetGPS(pContext);
        }
        return mInstance;
    }

    private ActGetGPS(Context pContext) {
        // Only the application context is kept, although the context as passed is what
        // LocationUtil receives.
        mContext = pContext.getApplicationContext();
        LocationUtil.getInstance().startDetailLocation(pContext);

    }

    public String getAddress() {
        // Returns "-" when no address has been stored.
        return ActAppSpUtil.getInstance(mContext).getString(SHARED_KEY_ADDR,"-");
    }

    public LatLng getGPS() {
        String strLng = ActAppSpUtil.getInstance(mContext).getString(SHARED_KEY_LNG,"0");
        String strLat = ActAppSpUtil.getInstance(mContext).getString(SHARED_KEY_LAT,"0");

        // With nothing stored, both values default to "0", which gives coordinates 0,0;
        // parseDouble throws if a stored value is not numeric.
        double db_lng = Double.parseDouble(strLng);
        double db_lat = Double.parseDouble(strLat);

        // LatLng takes latitude first, which is the reverse of the order the values were read in.
        return new LatLng(db_lat, db_lng);

    }
}
