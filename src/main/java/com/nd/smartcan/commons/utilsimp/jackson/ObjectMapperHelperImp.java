/*
 * Gives IObjectMapperHelper callers a new ObjectMapper built through ObjectMapperHelper on every
 * call, so settings one caller changes never reach another.
 */
package com.nd.smartcan.commons.utilsimp.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.helper.IObjectMapperHelper;

/**
 * 每次返回一个按公共配置新建的 ObjectMapper，调用方可自行修改配置
 */
public class ObjectMapperHelperImp implements IObjectMapperHelper {

    @Override
    public ObjectMapper getObjectMapper() {
        return ObjectMapperHelper.buildObjectMapper(new ObjectMapper());
    }
}
