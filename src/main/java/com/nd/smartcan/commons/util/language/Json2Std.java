/*
 * Parses one JSON text with a shared, lazily built Jackson ObjectMapper and keeps the parsed
 * value, which callers inspect as a Map for an object or a List for an array. The mapper comes
 * from an injected IJson2StdFactory when one is set, otherwise from a default that ignores unknown
 * properties; setting a factory drops the cached mapper so the next parse uses the new one.
 */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

/**
 * 把 JSON 字符串解析成标准 Java 对象（Map / List）
 */
public class Json2Std {

    private static final String TAG = "Json2Std";

    /**
     * Cached mapper shared by all instances; built on first use and reset whenever the factory
     * changes.
     */
    private static ObjectMapper sObjectMapper;
    private static IJson2StdFactory sFactory;

    private Object mResult;

    /**
     * A null text, a parse failure or a scalar top-level value such as 5 or "abc" leaves mResult
     * without a Map or List, so isValidJson returns false; parse errors are only logged.
     */
    public Json2Std(String json) {
        if (json == null) {
            return;
        }
        try {
            mResult = getObectMapper().readValue(json, Object.class);
        } catch (Exception e) {
            Logger.w(TAG, "json 解析失败 " + e.getMessage());
        }
    }

    /**
     * 设置创建 ObjectMapper 的工厂（由 MafAssembleConfig 注入）
     */
    public static synchronized void setJson2StdFactory(IJson2StdFactory factory) {
        sFactory = factory;
        // Clearing the cache here is what makes the new factory take effect; instances that have
        // already parsed keep their results.
        sObjectMapper = null;
    }

    public static synchronized ObjectMapper getObectMapper() {
        if (sObjectMapper == null) {
            if (sFactory != null) {
                sObjectMapper = sFactory.createObjectMapper();
            } else {
                sObjectMapper = new ObjectMapper();
                sObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            }
        }
        return sObjectMapper;
    }

    /**
     * Only an object or an array counts; Jackson maps them to Map and List when reading into
     * Object.class.
     */
    public boolean isValidJson() {
        return mResult instanceof Map || mResult instanceof List;
    }

    public boolean isMap() {
        return mResult instanceof Map;
    }

    public boolean isArray() {
        return mResult instanceof List;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultMap() {
        return isMap() ? (Map<String, Object>) mResult : null;
    }

    @SuppressWarnings("unchecked")
    public List<Object> getResultArray() {
        return isArray() ? (List<Object>) mResult : null;
    }
}
