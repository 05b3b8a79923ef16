/*
 * Stand-in for the business course module's column converters (com.nd.hy.android.lesson.data.model.converter,
 * absent from the sources): a list of strings (document hosts) kept in a TEXT column as its JSON.
 */
package com.nd.hy.android.lesson.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class StringListConverter extends TypeConverter<String, List<String>> {

    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
