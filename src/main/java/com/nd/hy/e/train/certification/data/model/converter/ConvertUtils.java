package com.nd.hy.e.train.certification.data.model.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * The train module's column converters: a model value kept in a TEXT column as its JSON, and read back.
 */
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
}
