/*
 * Reports an exception along with its module, code, level, trace id and extra key-value data.
 */
package com.nd.smartcan.commons.util.helper;

import java.util.Map;

/**
 * 异常上报接口
 */
public interface IExceptionReporter {

    boolean reportException(String module, String code, String message, Exception errorStack,
                            String level, String traceId, Map<String, Object> kvs);
}
