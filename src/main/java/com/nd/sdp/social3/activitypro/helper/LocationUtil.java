/*
 * Process-wide singleton that requests the device location by firing lbs_get_location_event
 * through the app factory event system and handles the answer in handleLocation. Each start method
 * records the kind of pending request in mLocationType; handleLocation dispatches on that value
 * and then resets it to 0, so only one request is tracked at a time. The handlers parse the result
 * map and post android.os.Message objects on the default EventBus, using what codes to separate
 * main success and failure, detail success and failure, and publish success. A main-location
 * failure sets mLastLocateFailed, which goToMap checks before opening the map page.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.social3.activitypro.lbs.ActLocation;
import com.nd.sdp.social3.activitypro.lbs.CountryCode;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.lbs.entity.Area;
import com.nd.sdp.social3.activitypro.lbs.entity.LBSAddress;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位相关工具类
 */

public final class LocationUtil {

    private final static String EVENT_LBS_GET_LOCATION = "lbs_get_location_event";

    private static final String TAG = "LocationUtil";

    /**
     * Set by main-location failures and cleared by main-location success; detail and publish
     * results never touch it, so it reflects only the latest main request.
     */
    private boolean mLastLocateFailed;

    /**
     * volatile so the double-checked lazy initialization below publishes a fully built instance to
     * other threads.
     */
    private static volatile LocationUtil sInstance = null;

    private LocationUtil() {
    }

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


    private static final int LOCATION_TYPE_MAIN = 1;
    private static final int LOCATION_TYPE_DETAIL = 2;
    private static final int LOCATION_TYPE_PUBLISH = 3;


    /**
     * 0表示位置信息尚未处理
     * 1表示定位获取主要位置信息
     * 2表示定位获取详细位置信息
     * 3表示发布时定位获取国家信息
     */
    private int mLocationType = 0;

    /**
     * Each start method overwrites any pending type, so a reply to an earlier detail request that
     * arrives after this call is handled as a main result.
     */
    public void startMainLocation(Context context) {
        Log.i(TAG, "startMainLocation");
        mLocationType = LOCATION_TYPE_MAIN;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void startDetailLocation(Context context) {
        Log.i(TAG, "startDetailLocation");
        mLocationType = LOCATION_TYPE_DETAIL;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void startPublishLocation(Context context) {
        Log.i(TAG, "startPublisLocation");
        mLocationType = LOCATION_TYPE_PUBLISH;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void handleLocation(MapScriptable table) {

        // A reply with no pending type, or a second reply after the reset below, matches no branch
        // and is ignored.
        if (mLocationType == LOCATION_TYPE_DETAIL) {
            saveDetailLocation(table);
        } else if (mLocationType == LOCATION_TYPE_MAIN) {
            handleMainLocation(table);
        } else if (mLocationType == LOCATION_TYPE_PUBLISH) {
            handlePublishLocation(table);
        }

        mLocationType = 0;

    }

    private void handleMainLocation(MapScriptable table) {
        if (table == null) {
            // A null map still posts a main failure, with an empty message, so subscribers receive
            // a failure event instead of nothing.
            sendMainFailEventBus("");
            return;
        }

        boolean params = false;

        // result must be an actual Boolean true; a missing key or any other type is treated as
        // failure.
        if (table.get("result") instanceof Boolean) {
            params = (boolean) table.get("result");
        }

        if (params) {
            LBSAddress lbsAddress = LBSAddress.getLBSAddress(table);

            if (lbsAddress == null) {
                sendMainFailEventBus("empty lbs address");
                return;
            }

            Area[] array = lbsAddress.getAreas();

            if (array.length < 1) {
                sendMainFailEventBus("empty areas");
                return;
            }

            try {
                // Keeps at most AREA_MAX_LENGTH (4) areas: six areas are cut to the first four,
                // while two areas stay two.
                Area[] areas = new Area[array.length < AREA_MAX_LENGTH ? array.length : AREA_MAX_LENGTH];
                System.arraycopy(array, 0, areas, 0, areas.length);
                Area area = areas[0];
                // The first area's name is mapped to an ISO 3166 code, which replaces its area id.
                // arraycopy copies references, so this also changes the Area held by lbsAddress.
                area.setAreaId(CountryCode.getISO3166Code(area.getAreaName()));
                mLastLocateFailed = false;
                IActLocation actLocation = new ActLocation(lbsAddress.latitude, lbsAddress.longitude, lbsAddress.address, areas);

                Message message = Message.obtain();
                // 主要位置定位成功
                message.what = 2008;
                message.obj = actLocation;
                EventBus.getDefault().post(message);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                sendMainFailEventBus(e.getMessage());
            }
        } else {
            Logger.e("MainLocationFail", "location Error, ErrCode:" + (table.get("error_code")) + ", errInfo:" + table.get("error"));
            sendMainFailEventBus((String) table.get("error"));
        }
    }

    private void sendMainFailEventBus(String errorMsg) {
        Logger.e("MainLocationFail", "location Error,errInfo:" + errorMsg);
        // Setting the flag here is what makes goToMap refuse to open the map afterwards.
        mLastLocateFailed = true;
        Message message = Message.obtain();
        // 主要位置定位失败
        message.what = 2007;
        message.obj = errorMsg;
        EventBus.getDefault().post(message);

    }

    /**
     * Unlike the main failure path, a detail failure leaves mLastLocateFailed unchanged.
     */
    private void sendDetailFailEventBus(String errorMsg) {
        Logger.e("DetailLocationFail", "location Error,errInfo:" + errorMsg);
        Message message = Message.obtain();
        // 详细位置定位失败
        message.what = 2005;
        message.obj = errorMsg;
        EventBus.getDefault().post(message);
    }

    private void handlePublishLocation(MapScriptable map) {
        // Publish requests post only on success; a null map, a false result, no address, empty
        // areas or an exception all end without posting an event.
        if (map == null) return;
        boolean params = false;
        if (map.get("result") instanceof Boolean) {
            params = (boolean) map.get("result");
        }
        if (params) {
            LBSAddress lbsAddress = LBSAddress.getLBSAddress(map);
            if (lbsAddress == null) return;
            Area[] array = lbsAddress.getAreas();
            if (array.length < 1) return;
            try {
                Area[] areas = new Area[array.length < AREA_MAX_LENGTH ? array.length : AREA_MAX_LENGTH];
                System.arraycopy(array, 0, areas, 0, areas.length);
                Area area = areas[0];
                int reult = CountryCode.getISO3166Code(area.getAreaName());
                Message message = Message.obtain();
                // 发布时定位成功，arg1 为国家代码
                message.what = 2009;
                // Only the country code is sent, in arg1; no obj is attached.
                message.arg1 = reult;
                EventBus.getDefault().post(message);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }


        }
    }


    /**
     * 解析详细位置并发送定位结果
     *
     * @param data 位置
     */
    private void saveDetailLocation(MapScriptable data) {
        if (data == null) return;

        boolean params = false;
        if (data.get("result") instanceof Boolean) {
            params = (boolean) data.get("result");
        }

        if (params) {
            // The address entry is a JSON string. optDouble gives NaN and optString an empty
            // string for missing keys, while malformed text throws JSONException and becomes a
            // detail failure.
            String addressAll = (String) data.get("address");
            try {
                JSONObject jsonObject = new JSONObject(addressAll);

                double longitude = jsonObject.optDouble("longitude");

                double latitude = jsonObject.optDouble("latitude");
                String address = jsonObject.optString("address");

                AppFactory.instance().getIApfApplication().getApplicationContext();
                // Detail results carry no areas, unlike main results.
                IActLocation actLocation = new ActLocation(latitude, longitude, address, null);
                Message message = Message.obtain();
                // 详细位置定位成功
                message.what = 2006;
                message.obj = actLocation;
                EventBus.getDefault().post(message);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                sendDetailFailEventBus(e.getMessage());
            }
        } else {
            sendDetailFailEventBus((String) data.get("error"));
            Logger.e("ActGetGPS", "location Error, ErrCode:" + (data.get("error_code")) + ", errInfo:" + data.get("error"));

        }
    }

    private final static String CMP_MAP_DETAIL_ADDRESS = "cmp://com.nd.social.lbs/LatLngLocation";

    /**
     * Builds the same URI as LBSUtil.goToMapAddress, but does nothing when the last main location
     * attempt failed. The flag starts false, so the map opens if no attempt has been made yet.
     */
    public void goToMap(
            @FloatRange(from = -90.0, to = 90.0) double pLatitude,
            @FloatRange(from = -180.0, to = 180.0) double pLongitude, @Nullable String pName, Context pContext) {

        //定位失败的情况下，不能进入到地图
        if (mLastLocateFailed) {
            return;
        }

        AppFactory.instance().getIApfPage().goPage(pContext, CMP_MAP_DETAIL_ADDRESS
                        + "?lbs_type=2&longitude=" + pLongitude + "&latitude=" + pLatitude
                        + "&lbs_location_name=" + android.net.Uri.encode(pName)
        );
    }

    /**
     * Cap on how many areas the main and publish handlers keep from a location result.
     */
    private final static int AREA_MAX_LENGTH = 4;
}
