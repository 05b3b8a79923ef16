/*
 * Adapts the ExceptionSender service interface, registered through the @Service annotation, to
 * this package's reporting classes. The two shorter reportException overloads only fill in
 * defaults and forward to the full one. The full one and reportExceptionImmediate turn the numeric
 * level into an ExcLevel. They then hand the report to ExceptionReporter or to ExceptionUploader
 * respectively.
 */
package com.nd.android.exception;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.pluto.apm.extend.strategy.ExceptionSender;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@Service(value = ExceptionSender.class)
@Keep
public class ExceptionSenderImp implements ExceptionSender {

    public ExceptionSenderImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void reportException(String caller, int errorCode, String message, Throwable pThrowable, int level, String trace) {
        // The int code becomes its decimal string, so 404 is reported as "404".
        reportException(caller, String.valueOf(errorCode), message, pThrowable, level, trace);
    }

    @Override
    public void reportException(String caller, String errorCode, String message, Throwable pThrowable, int level, String trace) {
        // An empty map is passed so that the full overload always receives a non-null extras map
        // from this path.
        reportException(caller, errorCode, message, pThrowable, level, trace, new HashMap<String, Object>());
    }

    @Override
    public void reportException(String caller, String errorCode, String message, Throwable pThrowable, int level, String trace, Map<String, Object> extras) {
        // The mapping is 0 to WARN, 1 to ERROR and 2 to FATAL. Any other value, such as -1 or 3,
        // keeps this WARN default.
        ExcLevel l = ExcLevel.WARN;
        if (level == 0) {
            l = ExcLevel.WARN;
        } else if (level == 1) {
            l = ExcLevel.ERROR;
        } else if (level == 2) {
            l = ExcLevel.FATAL;
        }

        ExceptionReporter.reportException(caller, errorCode, message, pThrowable, l, trace, extras);
    }

    @Override
    public void reportExceptionImmediate(Context ctx,  int level, String logger, String message, String errorCode, String errorStack, String traceId, Map<String,Object> extras) {
        ExcLevel l = ExcLevel.WARN;
        if (level == 0) {
            l = ExcLevel.WARN;
        } else if (level == 1) {
            l = ExcLevel.ERROR;
        } else if (level == 2) {
            l = ExcLevel.FATAL;
        }
        // The level crosses to the uploader as the ExcLevel's toString text, not as the number
        // given by the caller.
        ExceptionUploader.uploadImmediate(ctx, l.toString(), logger, message, errorCode, errorStack, traceId, extras);
    }


}
