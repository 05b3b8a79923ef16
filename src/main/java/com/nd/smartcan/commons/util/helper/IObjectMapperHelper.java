package com.nd.smartcan.commons.util.helper;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 提供 ObjectMapper 的实现接口，由 MafAssembleConfig 注入
 */
public interface IObjectMapperHelper {

    ObjectMapper getObjectMapper();
}
