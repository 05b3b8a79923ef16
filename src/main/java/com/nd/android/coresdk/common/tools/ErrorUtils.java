/*
 * Turns errors into WARN-level business exception reports and into local log output. Both
 * uploadError overloads funnel into uploadErrorWithTraceId, which packs the key and code into
 * extras and hands the exception to ExceptionReporter. logger and printInvokeStack only write
 * locally.
 */
package com.nd.android.coresdk.common.tools;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误处理
 */

public class ErrorUtils {

    public ErrorUtils() {}

    /**
     * The error code appears twice: as the exception's code string, and in the extras under "key2"
     * beside the caller's key under "key".
     */
    public static void uploadErrorWithTraceId(String key, int errorCode, String msg , Throwable throwable, String traceID) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("key", key);
        map.put("key2", errorCode);

        BusinessException e = new BusinessException("im-component", errorCode + "", msg);
        e.setLevel(ExcLevel.WARN);
        e.setErrorStack(throwable);
        e.setExtras(map);
        // A null or empty trace id leaves the exception's own trace id untouched.
        if (!TextUtils.isEmpty(traceID)){
            e.setTraceId(traceID);
        }
        ExceptionReporter.reportException(e);

    }

    public static void uploadError(String key, int errorCode, String msg , Throwable throwable) {
        uploadErrorWithTraceId(key,errorCode,msg,throwable,null);
    }
    public static void uploadError(String key, int errorCode, String msg) {
        // When no Throwable is given, one is built from msg, so the report still carries a stack
        // that ends at this call.
        uploadErrorWithTraceId(key,errorCode,msg,new Throwable(msg),null);

    }
    public static void logger(String tag, Exception e) {
        if (e == null) {
            return ;
        }

        String temp_tag = tag == null ? "chatLog" : tag;
        e.printStackTrace();
        Logger.e(temp_tag, e.getMessage());
    }

    /**
     * Frame 0 is this method itself, because the stack is captured here; depth 3 prints this
     * method, its caller and the caller's caller. A zero, negative or too-large depth prints the
     * whole stack.
     */
    public static String printInvokeStack(String tag, int depth) {
        String result = "";
        StringBuilder logInfo_builder = new StringBuilder( result );
        Exception logInfo_e = new Exception( "trace-stack" );
        StackTraceElement[] st = logInfo_e.getStackTrace();
        if( depth <= 0 ) {
            depth = st.length;
        } else if( st.length < depth )
            depth = st.length;

        for( int i=0; i<depth; i++ ) {
            StackTraceElement ste = st[i];
            logInfo_builder.append( " " ).append( ste ).append( "\n" );
        }
        result = logInfo_builder.toString();
        Log.w(tag, result);
        return result;
    }


}
