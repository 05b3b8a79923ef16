/*
 * Static holder for the application context and the recorded framework start-up time.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

/**
 * 应用级 Context，由 AppDelegate 初始化
 */
public final class AppContextUtils {

    private static Context sContext;
    /**
     * Zero until setMafInitMilTime is called.
     */
    private static long sMafInitMilTime;

    private AppContextUtils() {
    }

    public static void init(Context context) {
        // Falls back to the given context when it has no application context; a null argument
        // throws NullPointerException.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * @return 应用 Context；AppDelegate 初始化前为 null
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * 记录框架初始化耗时（毫秒）
     */
    public static void setMafInitMilTime(long millis) {
        sMafInitMilTime = millis;
    }

    public static long getMafInitMilTime() {
        return sMafInitMilTime;
    }
}
