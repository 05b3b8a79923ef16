/*
 * Hands out one shared Jackson ObjectMapper through a replaceable static helper. If no helper was
 * set, the first getObjectMapper call installs ObjectMapperHelperImp, and later calls reuse it
 * until setObjectMapperHelper swaps it.
 */
package com.nd.smartcan.commons.util.helper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.utilsimp.jackson.ObjectMapperHelperImp;

/**
 * 获取公共的 ObjectMapper
 */
public final class ObjectMapperHelper {

    private static IObjectMapperHelper sHelper;

    private ObjectMapperHelper() {
    }

    public static void setObjectMapperHelper(IObjectMapperHelper helper) {
        sHelper = helper;
    }

    public static ObjectMapper getObjectMapper() {
        if (sHelper == null) {
            sHelper = new ObjectMapperHelperImp();
        }
        return sHelper.getObjectMapper();
    }
}
