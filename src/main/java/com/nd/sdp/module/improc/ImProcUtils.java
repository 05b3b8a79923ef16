/*
 * Works out the name of the running process and whether it counts as an IM second process.
 * getCurrentProcessName first reads /proc/<pid>/cmdline through getProcessName(File). If that
 * yields nothing, it scans the running-process list from ProcessManager for the matching pid.
 * checkCurProcName then tests the name for one of two suffixes, and isCurProcBelongToIMSecondProc
 * chains the two steps. No state is kept between calls.
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Description : 进程名称相关处理工具类
 */
public class ImProcUtils {

    public static final String START_ALONE = "_startalone";//startalone在进程标识
    public static final String CORE_SERVICE = ":coreService";
    private static final String TAG = "ImProcUtils";

    public ImProcUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检测当前进程是否属于 IM 第二进程
     *
     * @return true 属于第二进程
     */
    public static boolean isCurProcBelongToIMSecondProc(@NonNull Context context) {
        // The lookup is always done through the application context, whatever kind of context the
        // caller passes in.
        String curProcName = getCurrentProcessName(context.getApplicationContext());
        return checkCurProcName(curProcName);
    }

    /**
     * 真正的检测进程名称的方法
     *
     * @param curProcName 当前进程名称
     * @return true 属于第二进程
     */
    public static boolean checkCurProcName(@NonNull String curProcName) {
        // The @NonNull annotation is not enforced at runtime, so a null or blank name is treated
        // as "not a second process" rather than throwing.
        if (curProcName == null || curProcName.trim().length() == 0) {
            return false;
        }
        // The suffix must sit exactly at the end, so "app:coreService" matches but
        // "app:coreServiceX" does not.
        boolean hasCoreService =
                curProcName.endsWith(ImProcUtils.CORE_SERVICE);
        // The second suffix also counts, so a name such as "app_startalone" matches even without
        // ":coreService".
        boolean isstartAlone = curProcName.endsWith(ImProcUtils.START_ALONE);
        return hasCoreService || isstartAlone;
    }

    /**
     * 获取当前进程名称
     *
     * @param applicationContext App Context
     * @return 当前进程名称
     */
    public static String getCurrentProcessName(@NonNull Context applicationContext) {

        // With no context the fallback lookup has nothing to work with, so null is returned before
        // any file is read.
        if (applicationContext == null) {
            return null;
        }
        String currentProcName = null;
        // For example, pid 1234 gives "/proc/1234/cmdline".
        String filePath = "/proc/" + android.os.Process.myPid() + "/" + "cmdline";
        File file = new File(filePath);
        if (file.exists()) {
            currentProcName = getProcessName(file);
        }
        // Reaches the process-list fallback when the cmdline file is missing, its read failed, or
        // it held only whitespace.
        if (currentProcName == null || currentProcName.trim().length() == 0) {
            currentProcName = getProcessName(applicationContext.getApplicationContext(),
                    android.os.Process.myPid());
        }
        Log.w(TAG, "current process name is " + currentProcName);
        return currentProcName;
    }

    /**
     * Returns the first line of the file with both ends trimmed, which also strips trailing NUL
     * padding because NUL sorts below space. Returns null if reading throws an IOException.
     */
    public static String getProcessName(File file) {
        String returnValue = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            returnValue = bufferedReader.readLine().trim();
            bufferedReader.close();
            Log.w(TAG, "/proc/pid/cmdline -> process name:" + returnValue);
        } catch (IOException e) {
            // A null here makes getCurrentProcessName fall back to the process list.
            returnValue = null;
            Log.e(TAG, "读取 /proc/pid/cmdline 获取进程名出错：" + e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return returnValue;
    }

    /**
     * 获取进程名称
     *
     * @param context Context
     * @param currentPid 当前进程 id
     * @return 当前进程名称
     */
    @Nullable
    public static String getProcessName(Context context, int currentPid) {
        // Returns the processName of the first entry whose pid equals currentPid. Returns null
        // when the list is null, empty or has no match.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =
                ProcessManager.getRunningAppProcessInfo(context);
        if (appProcessInfos != null && !appProcessInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcessInfos) {
                // Every entry visited before the match is logged, not only the matching one.
                Log.w(TAG, "process name:" + runningAppProcessInfo.processName);
                if (runningAppProcessInfo.pid == currentPid) {
                    return runningAppProcessInfo.processName;
                }
            }
        }
        return null;
    }
}
