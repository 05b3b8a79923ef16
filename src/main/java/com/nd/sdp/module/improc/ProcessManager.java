package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The processes of the device the system lists as running (null when it lists none).
 */
public final class ProcessManager {

    private ProcessManager() {
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? null : manager.getRunningAppProcesses();
    }
}
