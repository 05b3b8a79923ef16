/*
 * Packs an error into a warning-level BusinessException for the "im-component" component, with the
 * biz label and numeric code in an extras map and an optional trace id, then hands it to
 * ExceptionReporter. The two shorter overloads forward to the full method with no trace id.
 */
package com.nd.sdp.im.common.executor.util;

import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ErrorUtils {
    public ErrorUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void uploadErrorWithTraceId(String biz, int code, String error, Throwable pThrowable, String traceId) {
        Map<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("key", biz);
        extrasMap.put("key2", Integer.valueOf(code));
        // The numeric code is turned into text by concatenation, so 404 becomes "404".
        BusinessException exception = new BusinessException("im-component", code + "", error);
        exception.setLevel(ExcLevel.WARN);
        exception.setErrorStack(pThrowable);
        exception.setExtras(extrasMap);
        // A null or empty trace id is skipped, so setTraceId is only called with real text.
        if(!TextUtils.isEmpty(traceId)) {
            exception.setTraceId(traceId);
        }

        ExceptionReporter.reportException(exception);
    }

    public static void uploadError(String biz, int code, String error, Throwable pThrowable) {
        uploadErrorWithTraceId(biz, code, error, pThrowable, (String)null);
    }

    public static void uploadError(String biz, int code, String error) {
        // With no throwable supplied, a new Throwable built from the message supplies a stack
        // captured at this call site.
        uploadErrorWithTraceId(biz, code, error, new Throwable(error), (String)null);
    }
}
