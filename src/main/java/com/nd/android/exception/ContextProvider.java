/*
 * Supplies an application-level Context to the reporting code. A context from AppContextUtils
 * takes precedence, and the one stored through setContext is the fallback. Both branches return
 * the application context, never the context passed in.
 */
package com.nd.android.exception;

import android.app.Application;
import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 类<code><pre>
 * CLASS:
 *  提供应用级Context
 *
 * </pre></code>
 */

final class ContextProvider{

    private static Context sContext;

    public ContextProvider() {
    }

    /**
     * 获取ApplicationContext，建议继承Application
     */
    public static Context getContext(){
        if (AppContextUtils.getContext() != null) {
            return AppContextUtils.getContext().getApplicationContext();
        }
        // Returns null when neither source has a context, so callers such as ExceptionJobService
        // check for null.
        return sContext != null ? sContext.getApplicationContext() : null;
    }

    public static void setContext(Context context) {
        if (context != null) {
            // A null argument is ignored, so an earlier stored context is never cleared.
            sContext = context.getApplicationContext();
        }
    }

    public static boolean hasContext() {
        if (AppContextUtils.getContext() != null) {
            return true;
        }
        return sContext != null;
    }

    public static Application getApplication(){
        // Calls getContext twice, and a null from it gives null here.
        if (getContext() != null) {
            return (Application)getContext().getApplicationContext();
        }

        return null;
    }
}
