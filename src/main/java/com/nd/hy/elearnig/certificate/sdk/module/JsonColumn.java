package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * The list columns of the certificate tables (items of a page, apply conditions) are kept as JSON text.
 */
public final class JsonColumn {

    private JsonColumn() {
    }

    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }
}
