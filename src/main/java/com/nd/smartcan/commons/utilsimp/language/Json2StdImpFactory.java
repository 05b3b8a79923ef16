/*
 * Implements IJson2StdFactory by returning a new ObjectMapper on each call, with
 * ObjectMapperHelper's lenient parsing settings applied.
 */
package com.nd.smartcan.commons.utilsimp.language;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.language.IJson2StdFactory;
import com.nd.smartcan.commons.utilsimp.jackson.ObjectMapperHelper;

/**
 * Json2Std 的 ObjectMapper：公共的宽松配置
 */
public class Json2StdImpFactory implements IJson2StdFactory {

    @Override
    public ObjectMapper createObjectMapper() {
        return ObjectMapperHelper.buildObjectMapper(new ObjectMapper());
    }
}
