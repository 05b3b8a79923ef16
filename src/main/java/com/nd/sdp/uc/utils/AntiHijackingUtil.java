package com.nd.sdp.uc.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether this app still owns the foreground, so that a page covered by another app's
 * window can warn the user.
 */
public final class AntiHijackingUtil {

    private AntiHijackingUtil() {
    }

    /**
     * @return true when a process of this app is in the foreground (or when it can't be told)
     */
    public static boolean checkActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(pkg)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
