/*
 * Stand-in for the my-study module's column converters (com.nd.hy.android.elearning.mystudy.store.converter,
 * absent from the sources): a model value kept in a TEXT column as its JSON, and read back. The business course
 * module's converters do the work.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import java.util.List;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static String getDBValue(Object model) {
        return com.nd.hy.android.lesson.data.model.converter.ConvertUtils.getDBValue(model);
    }

    public static <T> T getModelValue(String data, Class<T> type) {
        return com.nd.hy.android.lesson.data.model.converter.ConvertUtils.getModelValue(data, type);
    }

    public static <T> List<T> getModelListValue(String data, Class<T> type) {
        return com.nd.hy.android.lesson.data.model.converter.ConvertUtils.getModelListValue(data, type);
    }
}
