/*
 * Holds a location (coordinates, place names from country down to road, two codes and a full
 * address) read from a script-bridge map, and turns its place names into an ordered Area array.
 * getLBSAddress is the entry point: it parses the map's "address" value as a JSON object string
 * and copies each key into a new instance. getAreas then reads the private name fields, which only
 * that parser fills. The Jackson annotations let every field be serialized or bound directly and
 * ignore unknown JSON properties.
 */
package com.nd.sdp.social3.activitypro.lbs.entity;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LBSAddress {
    public double latitude;
    public double longitude;

    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String city_code;
    private String ad_code;
    public String address;//完整地址

    public LBSAddress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds one Area per non-empty name, from coarsest (country) to finest (road), skipping null or
     * empty ones. With only city "Fuzhou" and road "Wusi Rd" set, the result is [Fuzhou, Wusi Rd].
     * With no names set, the result is an empty array, not null.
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
     * Returns null when the map has no "address" entry or its JSON fails to parse; the parse
     * failure is only logged. Missing JSON keys give NaN coordinates and empty strings, per
     * org.json opt* behaviour.
     */
    @Nullable
    public static LBSAddress getLBSAddress(@NonNull MapScriptable data) {
        LBSAddress address = null;
        String addressAll = (String) data.get("address");
        if (addressAll == null) {
            return null;
        }
        try {
            JSONObject result = new JSONObject(addressAll);
            if (result != null) {
                address = new LBSAddress();
                address.latitude = result.optDouble("latitude");
                address.longitude = result.optDouble("longitude");
                address.country = result.optString("country");
                address.province = result.optString("province");
                address.city = result.optString("city");
                address.district = result.optString("district");
                address.road = result.optString("road");
                address.city_code = result.optString("city_code");
                address.ad_code = result.optString("ad_code");
                address.address = result.optString("address");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("getLBSAddress", e.getMessage(), e);
        }
        return address;
    }
}
