/*
 * Fluent builder for the parameter map passed to the cache DAOs. Each add method decides whether a
 * key goes in, based on its null or empty rule, and returns the same builder so calls can be
 * chained.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.abs;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsBuilder {
    private static final String KEY_MAF_HEADER = "_maf_header";
    /**
     * build returns this map itself, so calling clear or add after build also changes the map the
     * caller already holds.
     */
    private Map<String, Object> mMap;

    private RequestParamsBuilder() {
        mMap = new HashMap<>();
    }

    public static RequestParamsBuilder create() {
        return new RequestParamsBuilder();
    }

    public RequestParamsBuilder clear() {
        mMap.clear();
        return this;
    }

    /**
     * Only null is skipped, so an empty string is stored as a key with value "".
     */
    public RequestParamsBuilder addNotNull(String key, Object value) {
        if (value != null) {
            mMap.put(key, value);
        }
        return this;
    }

    /**
     * Skips both null and "", so the key is absent rather than empty.
     */
    public RequestParamsBuilder addStringNoEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }
        return this;
    }

    /**
     * String.valueOf never gives an empty string, so the key is always stored, for example 0 as
     * "0" and -1 as "-1".
     */
    public RequestParamsBuilder addIntAllowEmpty(String key, int value) {
        return addStringAllowEmpty(key, String.valueOf(value));
    }

    /**
     * The key is always present. A null or empty value is stored as "", so a template placeholder
     * for it still gets a value.
     */
    public RequestParamsBuilder addStringAllowEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        } else {
            mMap.put(key, "");
        }
        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }
}
