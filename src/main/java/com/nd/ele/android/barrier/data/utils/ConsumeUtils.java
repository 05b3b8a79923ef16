/*
 * Measures elapsed wall-clock time between a start and an end call for a string key and logs it
 * through BarLog. The i methods always record, and the d methods only while setDebug(true) is in
 * effect. Both kinds write to one static map, so they share a single key space.
 */
package com.nd.ele.android.barrier.data.utils;

import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * 耗时工具
 * <br>三方接入时可使用i+End打开+关闭耗时统计
 * <br>开发人员可在需要统计的代码处使用d+End打开+关闭耗时统计
 */
public class ConsumeUtils {

    public static final String BARRIER_MAP_WEBVIEW_INIT = "barrier_map_webview_init";
    public static final String BARRIER_MAP_WEBVIEW_LOAD = "barrier_map_webview_load";
    public static final String BARRIER_MAP_SHOW = "barrier_map_show";
    public static final String BARRIER_MAP_PROJECT_CODE = "barrier_map_project_code";

    private static final String TAG = "ConsumeUtils";

    private static boolean sDebug;
    /**
     * Holds start times in milliseconds by key; an entry lives from a start call until the
     * matching end.
     */
    private static HashMap<String, Long> sTimeMap = new HashMap<>();

    public ConsumeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setDebug(boolean inDebug) {
        sDebug = inDebug;
    }

    public static void iStart(String key) {
        startRecode(key);
    }

    public static void iEnd(String key) {
        endRecode(TAG + "/i", key);
    }

    /**
     * 开发人员调用统计耗时
     *
     * @param key 耗时统计标记
     */
    public static void dStart(String key) {
        if (sDebug) {
            startRecode(key);
        }
    }

    public static void dEnd(String key) {
        if (sDebug) {
            endRecode(TAG + "/d", key);
        }
    }

    private static void startRecode(String inKey) {
        // Restarting a running key replaces its start time, so only the latest start counts.
        if (sTimeMap.containsKey(inKey)) {
            sTimeMap.remove(inKey);
        }
        sTimeMap.put(inKey, System.currentTimeMillis());
    }

    /**
     * An end without a start only logs a warning. Otherwise a start at 1000 and an end at 1250
     * logs consumeTime=250ms and removes the key, so a second end for it warns.
     */
    private static void endRecode(String inType, String inKey) {
        Long startTimeL = sTimeMap.get(inKey);
        if (startTimeL == null) {
            BarLog.w(inType, "key=" + inKey + " is no container");
        } else {
            long duration = System.currentTimeMillis() - startTimeL;
            BarLog.i(inType, "key=" + inKey + "; consumeTime=" + duration + "ms");
            sTimeMap.remove(inKey);
        }
    }

}
