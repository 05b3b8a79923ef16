/*
 * Converts between model objects and JSON strings with Jackson: getDBValue writes a model as JSON,
 * while getModelValue and getModelListValue read back one object or a list. Each method returns
 * null, printing the stack trace, when the input is null or empty or when the Jackson call throws
 * an exception the method catches.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDBValue(Object model) {
        String dbValue = null;
        if (model != null) {
            try {
                dbValue = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbValue;
    }

    public static <T> T getModelValue(String model, Class<T> modelClass) {
        T resultModel = null;
        if (!TextUtils.isEmpty(model)) {
            // A new ObjectMapper with Jackson's default settings, not the ObjectMapperUtils
            // instance that the other two methods use.
            ObjectMapper mapper = new ObjectMapper();
            try {
                resultModel = mapper.readValue(model, modelClass);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultModel;
    }

    public static <T> List<T> getModelListValue(String model, Class<T> modelClass) {
        List<T> resultModel = null;
        if (!TextUtils.isEmpty(model)) {

            // The JavaType built from ArrayList and modelClass gives Jackson the element type, so
            // each element is bound to modelClass.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, modelClass);
            try {
                resultModel = (List<T>) ObjectMapperUtils.getMapperInstance().readValue(model, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultModel;
    }
}
