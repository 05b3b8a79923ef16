/*
 * Static helpers that tell the request layer which authentication mode to use. The four add
 * methods set the UCMafAuthenticationTypeKey header on a ClientResource to person, org, guest or
 * current_user. The two map builders produce option maps for calls that take options instead of
 * headers. Each builder returns a new HashMap, so callers can add their own entries.
 */
package com.nd.uc.account.internal.util;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthUtil {

    private static final String TAG = AuthUtil.class.getSimpleName();

    public static void addPersonAuthHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "person");
    }

    public static void addOrgAuthHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "org");
    }

    public static void addGuestAuthHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "guest");
    }

    public static void addCurrentAccountAuthHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "current_user");
    }

    /**
     * The single entry sets _maf_no_authorization to true, which asks for the request to be sent
     * without authorization.
     */
    @NonNull
    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("_maf_no_authorization", Boolean.TRUE);

        return stringObjectMap;
    }

    /**
     * 为需要cache的Dao生成认证消息头。
     *
     * @param auth 认证方式
     * @return 认证map，转换失败时为null
     */
    public static Map<String, Object> getCacheDaoAuthenticationHeader(String auth) {
        // Uses the same header key as the add methods. The map is then turned into a JSONObject
        // and nested under _maf_header.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("UCMafAuthenticationTypeKey", auth);

        JSONObject headerJson;
        try {
            headerJson = JsonUtils.map2jsonObj(headerMap);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
            // Callers must handle null, because a conversion failure is logged rather than thrown.
            return null;
        }

        Map<String, Object> cacheMap = new HashMap<>();
        cacheMap.put("_maf_header", headerJson);
        return cacheMap;
    }

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
