/*
 * Stand-in for the business course module's column converters (com.nd.hy.android.lesson.data.model.converter,
 * absent from the sources): a map (pass rule, view configuration) kept in a TEXT column as its JSON.
 */
package com.nd.hy.android.lesson.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;

public class HashMapConverter extends TypeConverter<String, HashMap> {

    @Override
    public String getDBValue(HashMap model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public HashMap getModelValue(String data) {
        return ConvertUtils.getModelValue(data, HashMap.class);
    }
}
