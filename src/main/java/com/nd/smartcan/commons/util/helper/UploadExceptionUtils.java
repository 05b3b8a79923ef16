/*
 * Forwards exception reports to one process-wide IExceptionReporter held in a static field.
 * setIExceptionReporter must run first; until then uploadException logs a warning and returns
 * false without reporting.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public final class UploadExceptionUtils {

    private static final String TAG = UploadExceptionUtils.class.getSimpleName();

    private static IExceptionReporter exceptionReporter = null;

    private UploadExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any earlier reporter; passing null turns reporting off again.
     */
    public static void setIExceptionReporter(IExceptionReporter iexceptionReporter) {
        exceptionReporter = iexceptionReporter;
    }

    public static boolean uploadException(
            String module,
            String code,
            String message,
            Exception errorStack,
            String level,
            String traceId,
            Map<String, Object> kvs) {
        if (UploadExceptionUtils.exceptionReporter == null) {
            Logger.w(TAG, "IExceptionReporter is null");
            return false;
        } else {
            // The result is whatever the registered reporter returns, with all arguments passed
            // through unchanged.
            return UploadExceptionUtils.exceptionReporter.reportException(
                    module, code, message, errorStack, level, traceId, kvs);
        }
    }
}
