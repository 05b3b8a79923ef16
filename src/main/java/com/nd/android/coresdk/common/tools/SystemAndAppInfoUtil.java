package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

/**
 * Facts of the running system and app: the thread, the app's version.
 */
public class SystemAndAppInfoUtil {
    private static final String TAG = "SystemAndAppInfoUtil";

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Logs (with where it came from) a database opened on the main thread; true when on it. */
    public static boolean checkMainThread() {
        boolean main = isMainThread();
        if (main) {
            Log.w(TAG, "database work on the main thread", new Throwable());
        }
        return main;
    }

    /** The app's version code, 0 when it can't be read. */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
