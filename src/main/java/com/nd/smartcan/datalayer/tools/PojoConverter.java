/*
 * Converts between maps and plain objects through a Jackson ObjectMapper. Both static conversions
 * fetch the mapper through getObjectMapper, which sets two options on it before each use: unknown
 * properties are ignored and null values are not serialized. Any conversion exception is logged as
 * a warning and turned into a null result, so callers must check for null.
 */
package com.nd.smartcan.datalayer.tools;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 *  利用Jackson实现对象与MAP之间的转换
 *
 */
public class PojoConverter {
    private final static String TAG = PojoConverter.class.getSimpleName();

    public PojoConverter() {
        super();
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     *  map转对象
     */
    public static <T> T map2pojo(Map<?,?> map,Class<T> pojo){
        T obj;
        try {
            // Map keys that match no property of the target class are skipped rather than causing
            // a failure, because of the mapper settings applied in getObjectMapper.
            obj=getObjectMapper().convertValue(map,pojo);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            obj=null;
        }
        return obj;
    }

    /**
     * 对象转map
     */
    public static Map<?,?> pojo2map(Object pojo){
        Map<?,?> m;
        try {
            // Fields of the object whose value is null are left out of the resulting map, because
            // of the NON_NULL inclusion set on the mapper.
            m=getObjectMapper().convertValue(pojo,Map.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            m=null;
        }
        return m;
    }

    private static ObjectMapper getObjectMapper(){
        // The two settings below are applied on every call, directly to whatever instance
        // ObjectMapperHelper returns, instead of to a private copy.
        ObjectMapper mapper=ObjectMapperHelper.getObjectMapper();
        // 不存在的属性忽略
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // 只序列化非空属性
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        return mapper;
    }
}
