/*
 * Holds a located address: coordinates, administrative levels from country down to road, two code
 * strings and a full address line. getLBSAddress builds an instance from a JSON string stored
 * under the key "address" in a MapScriptable. getAreas then turns the non-empty level fields into
 * an ordered Area array.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson sees fields of any visibility, so the private fields serialize without getters. Unknown
 * JSON keys are ignored instead of failing.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LBSAddress {
    /**
     * When filled by getLBSAddress, optDouble yields NaN if the key is missing or not numeric, so
     * callers cannot tell "absent" from a real coordinate by a zero check.
     */
    public double latitude;
    public double longitude;

    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String city_code;
    private String ad_code;
    public String address;

    public LBSAddress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds levels in fixed order (country, province, city, district, road) and skips null or empty
     * ones. With country "中国", an empty province and city "X", the result is [中国, X]. The result
     * is never null; it is an empty array when every level is empty.
     */
    @NonNull
    public Area[] getAreas() {
        ArrayList<Area> areas = new ArrayList<>();
        if (!TextUtils.isEmpty(country)) {
            Area area = new Area();
            area.setAreaName(country);
            areas.add(area);
        }
        if (!TextUtils.isEmpty(province)) {
            Area area = new Area();
            area.setAreaName(province);
            areas.add(area);
        }
        if (!TextUtils.isEmpty(city)) {
            Area area = new Area();
            area.setAreaName(city);
            areas.add(area);
        }
        if (!TextUtils.isEmpty(district)) {
            Area area = new Area();
            area.setAreaName(district);
            areas.add(area);
        }
        if (!TextUtils.isEmpty(road)) {
            Area area = new Area();
            area.setAreaName(road);
            areas.add(area);
        }
        return areas.toArray(new Area[areas.size()]);
    }

    /**
     * Returns null when the map has no "address" value. It also returns null when that value is
     * not valid JSON, because the instance is only created after parsing succeeds.
     */
    @Nullable
    public static LBSAddress getLBSAddress(@NonNull MapScriptable scriptable) {
        LBSAddress dstAddress = null;
        String addressAll = (String) scriptable.get("address");
        if (addressAll == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(addressAll);
            if (jsonObject != null) {
                dstAddress = new LBSAddress();
                dstAddress.latitude = jsonObject.optDouble("latitude");
                dstAddress.longitude = jsonObject.optDouble("longitude");
                // optString gives "" for a missing key, so a parsed instance has no null level
                // fields, and getAreas drops those empty ones.
                dstAddress.country = jsonObject.optString("country");
                dstAddress.province = jsonObject.optString("province");
                dstAddress.city = jsonObject.optString("city");
                dstAddress.district = jsonObject.optString("district");
                dstAddress.road = jsonObject.optString("road");
                dstAddress.city_code = jsonObject.optString("city_code");
                dstAddress.ad_code = jsonObject.optString("ad_code");
                dstAddress.address = jsonObject.optString("address");
            }
        } catch (JSONException e) {
            // Parse errors are reported only through the stack trace and the log. Callers see just
            // a null result.
            ThrowableExtension.printStackTrace(e);
            Log.e("getLBSAddress", e.getMessage(), e);
        }
        return dstAddress;
    }

}
