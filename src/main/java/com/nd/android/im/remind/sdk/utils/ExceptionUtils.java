/*
 * Reports a warning-level BusinessException tagged "alarm-component" to ExceptionReporter. It
 * carries the numeric code as text, the message and the cause's stack, plus an extras map with the
 * business code under "key" and the numeric code under "key2".
 */
package com.nd.android.im.remind.sdk.utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

public class ExceptionUtils {


    public static void uploadError(String biz, int code, String error, Throwable pThrowable) {
        Map<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("key", biz);
        extrasMap.put("key2", code);
        BusinessException businessException = new BusinessException("alarm-component", code + "", error);
        businessException.setLevel(ExcLevel.WARN);
        businessException.setErrorStack(pThrowable);
        businessException.setExtras(extrasMap);
        ExceptionReporter.reportException(businessException);
    }
}
