package com.nd.hy.android.error.log.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * The memory the app's process uses.
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** The total private and shared memory of this process, in kB. */
    public static long getProcessMemeryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{Process.myPid()});
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss();
    }
}
