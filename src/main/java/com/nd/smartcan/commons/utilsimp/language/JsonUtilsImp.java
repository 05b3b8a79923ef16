/*
 * Converts between JSON text and Java objects, lists, maps and org.json JSONObject values through
 * one Jackson ObjectMapper per instance, which init builds on first use and every method then
 * shares. Unknown JSON properties are ignored when reading, and objects with no properties
 * serialize as {} instead of failing. The typed list and map readers first parse into plain maps
 * and then pass each element to map2pojo, so they follow the same mapper settings as map2pojo.
 */
package com.nd.smartcan.commons.utilsimp.language;

import android.annotation.SuppressLint;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.smartcan.commons.utilsimp.jackson.ObjectMapperHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON相关工具类 提供了POJO,List,Map,JSONObject在JSON间的转换
 */
@SuppressLint("SimpleDateFormat")
public class JsonUtilsImp implements IJsonUtils{

	/**
	 * Null until the first call through getObjectMapper; volatile so the double-checked test in
	 * init sees a mapper written by another thread.
	 */
	private volatile ObjectMapper objectMapper;

	private ObjectMapper getObjectMapper(){
		init();
		return objectMapper;
	}

	private void init(){
		if(objectMapper == null){
			synchronized (JsonUtilsImp.class) {
				if(objectMapper == null){
					objectMapper=new ObjectMapper();
					ObjectMapperHelper.buildObjectMapper(objectMapper);
					objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
					objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
					// Date values are written and read with this day-only pattern, so a time of
					// day is not kept.
					objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
				}
			}
		}
	}

	/**
	 * 将POJO对象 转换成JSON字符串
	 */
	public String obj2json(Object obj) throws IOException{
		return getObjectMapper().writeValueAsString(obj);
	}

	/**
	 * 将JSON数组的字符串转换成List对象
	 */
	public List<?> json2list(String jsonArrayStr) throws IOException{
		// The cast is unchecked and no element is touched, so the list holds whatever Jackson
		// produced for each entry: maps for objects, lists for arrays, or plain values.
		List<Map<String, Object>> list = (List) getObjectMapper().readValue(jsonArrayStr, new TypeReference<List<?>>() { });   
        return list;
	}

	/**
	 * 将JSON对象的字符串转换成某一类型的java对象
	 */
	public <T> T json2pojo(String jsonStr, Class<T> clazz) throws IOException {
		return getObjectMapper().readValue(jsonStr, clazz);
	}

	/**
	 * 将JSON对象的字符串转换成Map对象
	 *
	 * 对于已确定类型的模型，推荐使用json2map(String jsonStr, Class<T> clazz)
	 */
	public <T> Map<String, Object> json2map(String jsonStr) throws IOException {
		return getObjectMapper().readValue(jsonStr, Map.class);
	}

	/**
	 * 将JSON对象的字符串转换成Map<String,T>对象
	 */
	public <T> Map<String,T> json2map(String jsonStr,Class<T> clazz) throws IOException{
		// T is not known at runtime here, so Jackson reads each value as a plain map and the loop
		// converts each one to clazz. Each top-level value must be a JSON object; for example
		// {"a":{"x":1}} becomes a map whose key a holds the clazz instance built from {x:1}.
		Map<String,Map<String,Object>> map = (Map) getObjectMapper().readValue(jsonStr, new TypeReference<Map<String,T>>() { });
		Map<String,T> result = new HashMap<String, T>();
		for(Map.Entry<String,Map<String,Object>> entry : map.entrySet()){
			result.put(entry.getKey(), map2pojo(entry.getValue(),clazz));
		}
		return result;
	}

	public <T> String map2jsonStr(Map<String, T> map) throws IOException {
		return getObjectMapper().writeValueAsString(map);
	}

	/**
	 * 将Map对象转换为JSONObject
	 */
	public <T> JSONObject map2jsonObj(Map<String, T> map) throws JSONException {
		String jsonStr = null;
		try {
			jsonStr = getObjectMapper().writeValueAsString(map);
		} catch (JsonProcessingException e) {
			// On a serialization failure the error is reported to the caller as a JSONException
			// carrying the original cause.
			Log.e(JsonUtilsImp.class.getSimpleName(), e.getMessage());
			JSONException jsonException = new JSONException(e.getMessage());
			jsonException.initCause(e);
			throw jsonException;
		}
		// When map is null the serialized text is null, and JSONObject rejects that with a
		// JSONException.
		return new JSONObject(jsonStr);
	}

	/**
	 * 将JSON数组的字符串转换成List对象
	 */
	public <T> List<T> json2list(String jsonArrayStr,Class<T> clazz) throws Exception {
		// Uses the same two-step read as the map version: elements come back as plain maps and are
		// converted one by one, in order, so each array element must be a JSON object.
		List<Map<String, Object>> list = (List) getObjectMapper().readValue(jsonArrayStr, new TypeReference<List<T>>() { });   
        List<T> result = new ArrayList<T>();
        for(Map<String,Object> map : list){
        	result.add(map2pojo(map,clazz));
        }
        return result;
	}

	public <T> String list2jsonStr(List<T> list) throws IOException {
		return getObjectMapper().writeValueAsString(list);
	}
	
	@Override
	public <T> T map2pojo(Map map, Class<T> clazz) {
		return getObjectMapper().convertValue(map, clazz);
	}
}
