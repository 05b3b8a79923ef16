/*
 * Builds request parameters for the activity service: a query string from a key/value map, a
 * filtered parameter map for activity list queries, and the body map for creating an activity.
 * initBaseMapParams sends every value through initMapParams, so empty values never enter the map,
 * and mapToString can then join that map into a query string.
 */
package com.nd.sdp.entiprise.activity.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

/**
 * 对外模块参数
 */
public class ActParamUtils {

    public ActParamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Joins the non-empty entries, in the map's iteration order, as key=value pairs after a
     * leading '?', without encoding them. A null or empty map, or one whose values are all empty,
     * yields just "?". For example, {a=1, b=""} gives "?a=1".
     */
    public static String mapToString(final Map<String, String> paramMap) {

        StringBuilder str = new StringBuilder("?");

        if (paramMap != null && paramMap.isEmpty() == false) {
            Iterator<Entry<String, String>> entries = paramMap.entrySet().iterator();
            Entry<String, String> data;
            String value;
            while (entries.hasNext()) {
                data = entries.next();
                value = data.getValue();
                if (!TextUtils.isEmpty(value)) {
                    str.append(data.getKey()).append("=").append(value).append("&");
                }
            }
        }
        // Drops the single trailing '&' that the loop leaves after the last pair.
        if (str.toString().endsWith("&")) {
            return str.substring(0, str.length() - 1);
        }
        return str.toString();
    }

    /**
     * Skips the put when the key or the value is null or empty, so callers can pass optional
     * fields without checking them. A non-empty value replaces any earlier value under the same
     * key.
     */
    public static void initMapParams(final HashMap<String, String> paramsMap, final String key, final String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramsMap.put(key, value);
        }
    }

    public static void initBaseMapParams(HashMap<String, String> paramMap, ActParamGetActs params) {

        initMapParams(paramMap, "scope_type", params.scope_type);

        initMapParams(paramMap, "scope_id", params.scope_id);

        initMapParams(paramMap, "strategy", String.valueOf(params.strategy));

        initMapParams(paramMap, "tag_ids", params.tag_ids);

        // A mode of -1 or below leaves the mode parameter out.
        if (params.mode > -1) {
            initMapParams(paramMap, "mode", String.valueOf(params.mode));
        }

        // uid is sent only together with join, and both depend on join being at least 0.
        if (params.join > -1) {
            initMapParams(paramMap, "uid", String.valueOf(params.uid));
            initMapParams(paramMap, "join", String.valueOf(params.join));
        }

        if (!TextUtils.isEmpty(params.status)) {
            initMapParams(paramMap, "status", String.valueOf(params.status));
        }

        initMapParams(paramMap, "$offset", String.valueOf(params.offset));
        initMapParams(paramMap, "$limit", String.valueOf(params.limit));
        initMapParams(paramMap, "$count", String.valueOf(params.count));

        if (!TextUtils.isEmpty(params.geoLocation)) {
            initMapParams(paramMap, "geo_location", String.valueOf(params.geoLocation));
        }

        if (!TextUtils.isEmpty(params.filter)) {
            // Only the filter goes through Uri.encode before it is stored; the other values are
            // appended by mapToString exactly as given.
            initMapParams(paramMap, "$filter", Uri.encode(params.filter, "UTF-8"));
        }

    }

    /**
     * 新建活动参数
     */
    public static Map<String, Object> getActivityModuleMap(final String scopeId, final String scopeType, final ActivityModule module) {

        // Values go in exactly as the module returns them, with no empty check like initMapParams,
        // so empty or null fields still appear as keys.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("name", module.getName());// 标题
        map.put("scope_id", scopeId);
        map.put("scope_type", scopeType);
        map.put("description", module.getDescription());// 详情
        map.put("geo_name", module.getGeo_name());// 地理位置(地点名)
        map.put("require_approve", module.getRequire_approve());

        // Each date becomes an ISO 8601 string with milliseconds, written in the device's default
        // time zone with its offset.
        map.put("begin_date", ISO8601Utils.format(module.getBegin_date(), true, TimeZone.getDefault()));
        map.put("end_date", ISO8601Utils.format(module.getEnd_date(), true, TimeZone.getDefault()));
        map.put("apply_begin_date", ISO8601Utils.format(module.getApply_begin_date(), true, TimeZone.getDefault()));
        map.put("apply_end_date", ISO8601Utils.format(module.getApply_end_date(), true, TimeZone.getDefault()));

        map.put("model_id", module.getModel_id());
        map.put("area0_id", module.getArea0_id());
        map.put("area1_id", module.getArea1_id());
        map.put("area2_id", module.getArea2_id());
        map.put("area3_id", module.getArea3_id());
        map.put("apply_nodes", module.getApply_nodes());
        map.put("apply_areas", module.getApply_areas());

        map.put("type_id", module.getType_id());// 类型(type_id)
        map.put("mode", module.getMode());
        map.put("tag_ids", module.getTag_ids());// 活动标签
        map.put("brief", module.getBrief());// 摘要

        return map;
    }

}
