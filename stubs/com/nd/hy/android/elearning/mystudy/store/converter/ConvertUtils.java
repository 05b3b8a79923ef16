/*
 * Stand-in for the my-study module's column converters (com.nd.hy.android.elearning.mystudy.store.converter,
 * absent from the sources): a model value kept in a TEXT column as its JSON, and read back.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.List;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static String getDBValue(Object model) {
        if (model == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T getModelValue(String data, Class<T> type) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> getModelListValue(String data, Class<T> type) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            JavaType listType = ObjectMapperUtils.getMapperInstance().getTypeFactory()
                    .constructCollectionType(List.class, type);
            return ObjectMapperUtils.getMapperInstance().readValue(data, listType);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
