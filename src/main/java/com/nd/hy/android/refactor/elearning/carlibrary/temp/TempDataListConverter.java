/*
 * Lets DBFlow store a TempData list as one text column, with both directions handled by
 * ConvertUtils. TempDataVo_Adapter calls it only for non-null lists and non-null column values.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import com.nd.hy.android.refactor.elearning.carlibrary.util.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * TempDataListConverter
 */
public class TempDataListConverter extends TypeConverter<String, List<TempData>> {

    @Override
    public String getDBValue(List<TempData> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<TempData> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, TempData.class);
    }
}
