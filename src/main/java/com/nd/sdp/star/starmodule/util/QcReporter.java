/*
 * Sends business exceptions to ExceptionReporter at WARN level. Any failure while building or
 * sending a report is caught and logged as a warning instead. The short overloads pass null for
 * the stack, trace id and extras. report500ErrorIfNeeded turns a StarCmdException carrying HTTP
 * 500 into such a report and fills its empty fields with defaults.
 */
package com.nd.sdp.star.starmodule.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class QcReporter {
    private static final String TAG = "QcReporter";

    /**
     * 上报异常
     *
     * @param biz        biz
     * @param errorCode  errorCode
     * @param message    message
     * @param pThrowable pThrowable
     * @param traceId    traceId
     * @param extrasMap  extrasMap
     */
    public static void reportException(@NonNull String biz, @NonNull String errorCode, @NonNull String message,
                                       Throwable pThrowable, String traceId, Map<String, Object> extrasMap) {

        try {
            BusinessException businessException = new BusinessException(biz, errorCode, message);
            businessException.setLevel(ExcLevel.WARN);
            // The stack and trace id are set only when given, while extras are set even when null.
            if (pThrowable != null) {
                businessException.setErrorStack(pThrowable);
            }

            if (!TextUtils.isEmpty(traceId)) {
                businessException.setTraceId(traceId);
            }

            businessException.setExtras(extrasMap);
            // A failure here is caught below like those above, so reporting never throws to the
            // caller.
            ExceptionReporter.reportException(businessException);
        } catch (Exception ex) {
            Logger.w(TAG, "reportException failed : " + ex.getMessage());
        }
    }

    public static void reportException(@NonNull String biz, @NonNull String errorCode, @NonNull String message) {
        reportException(biz, errorCode, message, null, null, null);
    }

    public static void reportException(@NonNull String biz, @NonNull String errorCode, @NonNull String message, Map<String, Object> extrasMap) {
        reportException(biz, errorCode, message, null, null, extrasMap);
    }

    /**
     * Any other exception type, or any HTTP code other than 500, is ignored without a report.
     */
    public static void report500ErrorIfNeeded(Exception e) {
        try {
            if ((e instanceof StarCmdException)) {
                int httpCode = ((StarCmdException) e).getHttpCode();
                if (httpCode == 500) {
                    String biz = ((StarCmdException) e).getHostId();
                    // The defaults are applied in order. biz comes from the host id; message falls
                    // back to errorCode after errorCode has taken its own default, so message is
                    // never empty.
                    if (TextUtils.isEmpty(biz)) {
                        biz = "social2_500_error";
                    }
                    String errorCode = ((StarCmdException) e).getErrorCode();
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = "MAF/CLIENT_NOT_MATCH";
                    }
                    String message = ((StarCmdException) e).getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = errorCode;
                    }
                    // The original exception is attached as the error stack.
                    reportException(biz, errorCode, message, e, null, null);
                }
            }
        } catch (Exception ex) {
            Logger.w(TAG, "reportException failed : " + ex.getMessage());
        }
    }
}
