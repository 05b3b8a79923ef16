/*
 * The default JSON converter for ClientResourceUtils, using the shared ObjectMapper from
 * ObjectMapperHelper for both directions.
 */
package com.nd.smartcan.coreimp.restful;

import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.core.restful.IClientResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用 Jackson 实现的 JSON 转换
 */
public class ClientResourceUtilsImp implements IClientResourceUtils {

    @Override
    public <T> T stringToObj(String json, Class<T> cls) throws Exception {
        return ObjectMapperHelper.getObjectMapper().readValue(json, cls);
    }

    @Override
    public String turnObjectToJsonParams(Object object) throws Exception {
        if (object == null) {
            return null;
        }
        // String, JSONObject and JSONArray are taken as JSON text already and returned through
        // toString, so a String is not quoted: "abc" stays abc.
        if (object instanceof String || object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        return ObjectMapperHelper.getObjectMapper().writeValueAsString(object);
    }
}
