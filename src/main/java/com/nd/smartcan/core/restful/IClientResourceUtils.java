package com.nd.smartcan.core.restful;

/**
 * ClientResource 的 JSON 转换实现，由 MafAssembleConfig 注入
 */
public interface IClientResourceUtils {

    <T> T stringToObj(String json, Class<T> cls) throws Exception;

    String turnObjectToJsonParams(Object object) throws Exception;
}
