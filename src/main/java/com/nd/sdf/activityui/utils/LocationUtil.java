/*
 * Runs the location flow for the activity screens as a lazy singleton. A start method sets a
 * shared flag and fires the app-wide location event. The result table later comes back through
 * handleLocation, which the flag routes to one of two paths. The main path posts an EventBus
 * Message carrying either the built ActLocation or a failure text. The detail path stores
 * coordinates and address in preferences. goToMap uses the outcome of the last main attempt to
 * decide whether the map page opens.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.lbs.ActLocation;
import com.nd.sdp.entiprise.activity.sdk.lbs.CountryCode;
import com.nd.sdp.entiprise.activity.sdk.lbs.IActLocation;
import com.nd.sdp.entiprise.activity.sdk.lbs.LBSAddress;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUtil {
    private static final String TAG = "LocationUtil";

    private static final String EVENT_LBS_GET_LOCATION = "lbs_get_location_event";

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads before the unlocked null check can skip the lock.
     */
    public static LocationUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set false on each main success and true on each main failure. Only goToMap reads it, and it
     * is false before any attempt.
     */
    private boolean mLastLocateFailed;
    /**
     * Static and shared by both start methods, so whichever start ran last decides how the next
     * result is handled.
     */
    private static boolean isDetailLocation = false;
    private static final int AREA_MAX_LENGTH = 4;
    private static volatile LocationUtil sInstance;


    private LocationUtil() {
    }

    public void startMainLocation(Context context) {
        Log.d(TAG, "startMainLocation");
        isDetailLocation = false;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    /*获取详细地址*/
    void startDetailLocation(Context context) {
        isDetailLocation = true;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void handleLocation(MapScriptable table) {
        // The detail path clears the flag itself, so a later result without a new start goes to
        // the main path.
        if (isDetailLocation) {
            saveDetailLocation(table);
        } else {
            handleMainLocation(table);
        }
    }

    private void handleMainLocation(MapScriptable table) {
        if (table == null) {
            sendMainFailEventBus("");
        } else {
            boolean result = false;
            // A missing or non-Boolean result entry counts as failure.
            if (table.get("result") instanceof Boolean) {
                result = (Boolean) table.get("result");
            }

            if (result) {
                LBSAddress lbsAddress = LBSAddress.getLBSAddress(table);

                if (lbsAddress == null) {
                    sendMainFailEventBus("empty lbs address");
                    return;
                }

                Area[] areas = lbsAddress.getAreas();
                if (areas.length < 1) {
                    sendMainFailEventBus("empty areas");
                } else {
                    try {
                        //地区最多只取国，省，市，县
                        Area[] areasRefine = new Area[areas.length < AREA_MAX_LENGTH ? areas.length : AREA_MAX_LENGTH];
                        System.arraycopy(areas, 0, areasRefine, 0, areasRefine.length);

                        Area country = areasRefine[0];
                        String nREegion = country.getAreaName();
                        // The first area's name is looked up as a country, and its area id is
                        // replaced by the ISO 3166 code as a string.
                        String sISO3166 = String.valueOf(CountryCode.getISO3166Code(nREegion));
                        country.setAreaId(sISO3166);

                        mLastLocateFailed = false;
                        IActLocation iActLocation = new ActLocation(
                                lbsAddress.latitude, lbsAddress.longitude,
                                lbsAddress.address, areasRefine);

                        Message message = Message.obtain();
                        message.what = 2008;
                        message.obj = iActLocation;
                        EventBus.getDefault().post(message);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        sendMainFailEventBus(e.getMessage());
                    }
                }
            } else {
                Logger.e("MainLocationFail", "location Error, ErrCode:" + table.get("error_code")
                        + ", errInfo:" + table.get("error"));
                sendMainFailEventBus((String) table.get("error"));
            }
        }
    }

    /**
     * Every main failure goes through here. It marks the last attempt failed and posts a Message
     * with what 2007 and the error text, which may be empty.
     */
    private void sendMainFailEventBus(String errorMsg) {
        Logger.e("MainLocationFail", "location Error,errInfo:" + errorMsg);
        mLastLocateFailed = true;
        Message sendfail = Message.obtain();
        sendfail.what = 2007;
        sendfail.obj = errorMsg;
        EventBus.getDefault().post(sendfail);
    }

    private void saveDetailLocation(MapScriptable table) {
        // Cleared first, so the flag is reset even when the table is null or the parse fails.
        isDetailLocation = false;

        if (table != null) {
            boolean result = false;
            if (table.get("result") instanceof Boolean) {
                result = (Boolean) table.get("result");
            }

            if (result) {
                // The address entry holds a JSON string with longitude, latitude and address
                // fields.
                String addressAll = (String) table.get("address");

                try {
                    JSONObject jsonObject = new JSONObject(addressAll);

                    double lng = jsonObject.optDouble("longitude", 0);
                    double lat = jsonObject.optDouble("latitude", 0);
                    String address = jsonObject.optString("address");

                    Context context = AppFactory.instance().getIApfApplication().getApplicationContext();

                    ActAppSpUtil sp = ActAppSpUtil.getInstance(context);
                    // optDouble defaults to 0, so zero counts as missing. An exact zero coordinate
                    // is never stored, and the older stored value stays.
                    if (lng != 0) {
                        sp.setValue("activity_sharedpreferences_key_gps_lng", Double.toString(lng));
                    }

                    if (lat != 0) {
                        sp.setValue("activity_sharedpreferences_key_gps_lat", Double.toString(lat));
                    }

                    if (!TextUtils.isEmpty(address)) {
                        sp.setValue("activity_sharedpreferences_key_gps_addr", address);
                    }

                } catch (JSONException e) {
                    // A malformed address string leaves the stored values unchanged and posts no
                    // event.
                    e.printStackTrace();
                }

            } else {
                Logger.e("ActGetGPS", "location Error, ErrCode:" + table.get("error_code")
                        + ", errInfo:" + table.get("error"));
            }
        }
    }


    public void goToMap(@FloatRange(from = -90.0d, to = 90.0d) double pLatitude, @FloatRange(from = -180.0d, to = 180.0d) double pLongitude, @Nullable String pName, Context pContext) {
        // Opens the map when the last main location did not fail, or after a failure when the SDK
        // config allows it; otherwise nothing happens.
        if (!mLastLocateFailed || ActSdkCfg.getInstance().isGoToMapWhenLocateFailed()) {
            // A null name becomes empty, and any other name is URI-encoded so it stays a single
            // query parameter.
            AppFactory.instance().getIApfPage().goPage(pContext, "cmp://com.nd.social.lbs/LatLngLocation?"
                    + "lbs_type=2" + "&longitude=" + pLongitude + "&latitude=" + pLatitude + "&lbs_location_name=" + (pName == null ? "" : android.net.Uri.encode(pName)));
        }
    }
}
