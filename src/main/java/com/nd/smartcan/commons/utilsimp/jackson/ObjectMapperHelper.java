/*
 * Sets lenient parsing features on the given Jackson mapper in place and returns that same
 * instance, so a new mapper can be built and configured in one expression.
 */
package com.nd.smartcan.commons.utilsimp.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * ObjectMapper 的公共配置
 */
public final class ObjectMapperHelper {

    private ObjectMapperHelper() {
    }

    /**
     * 宽松解析：允许注释、单引号、未加引号的字段名，未知字段不报错
     */
    public static ObjectMapper buildObjectMapper(ObjectMapper mapper) {
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        // Without this setting, a JSON key with no matching property throws during
        // deserialization.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}
