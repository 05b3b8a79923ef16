// Stand-in for the exception-sending hook of the maker's Pluto APM SDK (com.nd.pluto.apm.extend.strategy), which no
// registry serves: the interface an app implements to receive the exceptions the SDK reports.
package com.nd.pluto.apm.extend.strategy;

import android.content.Context;

import java.util.Map;

public interface ExceptionSender {
    void reportException(String caller, int errorCode, String message, Throwable throwable, int level, String trace);

    void reportException(String caller, String errorCode, String message, Throwable throwable, int level, String trace);

    void reportException(String caller, String errorCode, String message, Throwable throwable, int level, String trace,
                         Map<String, Object> extras);

    void reportExceptionImmediate(Context context, int level, String logger, String message, String errorCode,
                                  String errorStack, String traceId, Map<String, Object> extras);
}
