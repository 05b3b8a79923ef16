/*
 * Keeps a process-wide debug switch, off by default, that callers set and read through static
 * methods; reading it while it is on also logs a warning.
 */
package com.nd.cloudatlas.debug;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 调试模式。只有在debug模式下（setIsDebugMode(true)）,才会进行一些调试功能，例如：部分参数不符合规范，会抛出异常
 */
public class DebugHelper {
    private static boolean sIsDebugMode = false;

    public DebugHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前SDK是否处于调试模式
     * @return  true，处于
     */
    public static boolean isDebugMode() {
        // The warning goes through LogProxy.w, so it appears only when logging is also enabled.
        if (sIsDebugMode) { // 仅在启用调试模式的时候，打印警告信息
            LogProxy.w("云图SDK处于调试模式（只用于本地开发调试），会抛出异常，正式版本千万不要开启调试模式");
        }
        return sIsDebugMode;
    }

    /**
     * 设置云图SDK是否处于调试模式
     * @param isDebugMode  true=处于调试模式, false=处于正式模式
     */
    public static void setIsDebugMode(boolean isDebugMode) {
        sIsDebugMode = isDebugMode;
    }
}
