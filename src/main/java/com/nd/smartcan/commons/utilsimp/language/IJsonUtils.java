/*
 * Declares conversions between Java values and JSON text: objects, maps and lists to text; text to
 * typed objects, maps and lists; and maps to a JSONObject or a typed object. Only map2pojo
 * declares no checked exception.
 */
package com.nd.smartcan.commons.utilsimp.language;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转换的实现接口，由 JsonUtils 调用
 */
public interface IJsonUtils {

    String obj2json(Object obj) throws IOException;

    <T> T json2pojo(String jsonStr, Class<T> clazz) throws IOException;

    <T> Map<String, Object> json2map(String jsonStr) throws IOException;

    <T> String map2jsonStr(Map<String, T> map) throws IOException;

    <T> JSONObject map2jsonObj(Map<String, T> map) throws JSONException;

    <T> List<T> json2list(String jsonArrayStr, Class<T> clazz) throws Exception;

    <T> String list2jsonStr(List<T> list) throws IOException;

    <T> T map2pojo(Map map, Class<T> clazz);
}
