/*
 * Thin helpers converting between JSON text and Java objects, lists and maps with Jackson. Each
 * call builds a fresh ObjectMapper, so no mapper configuration is shared between calls. Only
 * obj2json changes settings, and those apply to that call alone. Every method passes Jackson's
 * IOException on to the caller.
 */
package com.nd.uc.account.internal.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JsonUtil {

    private JsonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据转换，json转成pojo
     * @param jsonStr
     * @param clazz
     * @param <T>
     * @return
     * @throws IOException
     */
    public static <T> T json2pojo(String jsonStr, Class<T> clazz) throws IOException {
        // Uses default Jackson settings, so a JSON property with no matching field in clazz makes
        // reading fail.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readValue(jsonStr, clazz);
    }

    public static <T> List<T> json2List(String json, Class<T> clazz) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // 生成list类型
        JavaType javaType = mapper.getTypeFactory()
                .constructParametricType(ArrayList.class, clazz);
        return mapper.readValue(json, javaType);
    }

    public static <T> String list2Json(List<T> list) throws IOException {
        // 生成json格式
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(list);
    }

    /**
     * json转成map
     * @param jsonStr
     * @return
     * @throws IOException
     */
    public static Map<String, Object> json2map(String jsonStr)throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Reading into the raw Map.class yields nested objects as maps and arrays as lists; the
        // result is returned through an unchecked conversion.
        return objectMapper.readValue(jsonStr, Map.class);
    }

    /**
     * map转json
     * @param map
     * @param <T>
     * @return
     * @throws IOException
     */
    public static <T> String map2jsonStr(Map<String, T> map) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(map);
    }

    /**
     * 对象转换成json字符串
     * @param obj
     * @return
     * @throws IOException
     */
    public static String obj2json(Object obj) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Json转换为bean时，遇到未知字段不报错
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // 序列化Map时,按键排序
        objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
        return objectMapper.writeValueAsString(obj);
    }
}
