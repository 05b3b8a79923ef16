/*
 * Tells whether the app is debuggable from the FLAG_DEBUGGABLE bit of its application info. The
 * first call's answer is cached for the process, so later contexts are ignored.
 */
package com.nd.sdp.android.efv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    private static Boolean isDebug = null;

    /**
     * 是否是测试环境
     *
     * @return 是否是测试环境
     */
    public static boolean isDebug(Context ctx) {
        if (isDebug != null) {
            return isDebug;
        }
        isDebug = !(ctx.getApplicationInfo() == null
                || (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        return isDebug;
    }
}
