package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 创建 Json2Std 使用的 ObjectMapper
 */
public interface IJson2StdFactory {

    ObjectMapper createObjectMapper();
}
