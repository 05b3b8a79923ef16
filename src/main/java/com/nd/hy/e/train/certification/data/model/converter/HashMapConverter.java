/*
 * DBFlow type converter that stores a HashMap column as a String, delegating both directions to
 * ConvertUtils, so the two calls must round-trip.
 */
package com.nd.hy.e.train.certification.data.model.converter;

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
