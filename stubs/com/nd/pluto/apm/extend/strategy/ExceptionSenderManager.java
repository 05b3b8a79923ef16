// Stand-in for the exception dispatch of the maker's Pluto APM SDK (com.nd.pluto.apm.extend.strategy), which no
// registry serves: hands each report to every ExceptionSender the app declares (AnnotationServiceLoader).
package com.nd.pluto.apm.extend.strategy;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExceptionSenderManager {

    private static final String TAG = "ExceptionSenderManager";
    private static List<ExceptionSender> sSenders;

    private ExceptionSenderManager() {
    }

    private static synchronized List<ExceptionSender> senders() {
        if (sSenders == null) {
            List<ExceptionSender> list = new ArrayList<>();
            for (ExceptionSender sender : AnnotationServiceLoader.load(ExceptionSender.class)) {
                list.add(sender);
            }
            sSenders = list;
        }
        return sSenders;
    }

    public static void send(String caller, int errorCode, String message, Throwable throwable, int level, String trace) {
        for (ExceptionSender sender : senders()) {
            try {
                sender.reportException(caller, errorCode, message, throwable, level, trace);
            } catch (Throwable t) {
                Log.w(TAG, "sender failed: " + t);
            }
        }
    }

    public static void send(String caller, String errorCode, String message, Throwable throwable, int level, String trace) {
        for (ExceptionSender sender : senders()) {
            try {
                sender.reportException(caller, errorCode, message, throwable, level, trace);
            } catch (Throwable t) {
                Log.w(TAG, "sender failed: " + t);
            }
        }
    }

    /**
     * Sends at once instead of queueing; a sender's failure reaches the caller.
     */
    public static void sendImmediate(Context context, int level, String logger, String message, String errorCode,
                                     String errorStack, String traceId, Map<String, Object> extras) {
        for (ExceptionSender sender : senders()) {
            sender.reportExceptionImmediate(context, level, logger, message, errorCode, errorStack, traceId, extras);
        }
    }
}
