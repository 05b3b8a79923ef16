/*
 * A DBFlow type converter that stores a list of arbitrary objects in one string column and reads
 * it back. Both directions go through ConvertUtils, with Object as the element type.
 */
package com.nd.hy.android.elearning.mystudy.converter;

import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 有些接口返回的对象类型不定, 这个转换器统一将其转为列表传递 解析方法请参见 ConvertUtils.getModelListValue
 *
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class ObjectListConverter extends TypeConverter<String, List<Object>> {

    @Override
    public String getDBValue(List<Object> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<Object> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, Object.class);
    }
}
