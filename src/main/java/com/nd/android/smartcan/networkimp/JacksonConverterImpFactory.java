package com.nd.android.smartcan.networkimp;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;

/**
 * 网络层 JSON 转换所用 ObjectMapper 的工厂，由 MafAssembleConfig 注入
 */
public class JacksonConverterImpFactory {

    public ObjectMapper createObjectMapper() {
        return ObjectMapperHelper.getObjectMapper();
    }
}
