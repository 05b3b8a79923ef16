/*
 * One ObjectMapper shared across the gateway code; turning off FAIL_ON_UNKNOWN_PROPERTIES lets
 * extra fields pass even in classes without @JsonIgnoreProperties.
 */
package com.nd.sdp.android.mixgateway.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 网关共用的 Jackson ObjectMapper（忽略未知字段）。
 */
public final class ObjectMapperUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }
}
