/*
 * Typed readers that pull one field out of a MapScriptable payload and return a default (null, 0
 * or false) when the map is null or the field has another runtime type. No conversion happens
 * between types: an Integer field read with readString gives null, and a numeric string read with
 * readInteger gives 0. readValue instead treats a String field as JSON and binds it to the
 * requested class through the shared mapper from ObjectMapperUtils.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;

public class SdpEventMapUtils {

    public static String readString(MapScriptable params, String fieldName) {
        String value = null;
        if (params == null) {
            return null;
        } else {
            Object field = params.get(fieldName);
            if (field instanceof String) {
                value = (String) field;
            }
        }
        return value;
    }

    public static int readInteger(MapScriptable params, String fieldName) {
        int value = 0;
        if (params == null) {
            return value;
        } else {
            Object field = params.get(fieldName);
            // Only a boxed Integer matches; a Long or Double stored under the same key falls
            // through to 0.
            if (field instanceof Integer) {
                value = (int) field;
            }
        }
        return value;
    }

    public static boolean readBoolean(MapScriptable params, String fieldName) {
        boolean value = false;
        if (params == null) {
            return value;
        } else {
            Object field = params.get(fieldName);
            if (field instanceof Boolean) {
                value = (boolean) field;
            }
        }
        return value;
    }

    public static <T> T readValue(MapScriptable params, String fieldName, Class<T> clazz) {
        T value = null;
        if (params == null) {
            return null;
        } else {
            Object field = params.get(fieldName);
            if (field instanceof String) {
                String json = (String) field;
                try {
                    value = ObjectMapperUtils.getMapperInstance().readValue(json, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
