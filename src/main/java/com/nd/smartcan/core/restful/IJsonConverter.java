/*
 * Two-way object and JSON text conversion; ClientResourceUtils.stringToObj calls toObject.
 */
package com.nd.smartcan.core.restful;

/**
 * 自定义 JSON 转换
 */
public interface IJsonConverter {

    String toJson(Object object);

    Object toObject(String json);
}
