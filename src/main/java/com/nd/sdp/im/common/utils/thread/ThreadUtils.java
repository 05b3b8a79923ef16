/*
 * Checks whether the caller runs on Android's main thread and lets code assert either side of
 * that. isMainThread compares the main Looper's thread with the current thread. onlyMainThread and
 * onlyWorkThread throw a RuntimeException carrying the given message when the check fails.
 */
package com.nd.sdp.im.common.utils.thread;

import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 线程工具类
 */
public class ThreadUtils {
    public ThreadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否在主线程
     *
     * @return 是否在主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 判断是否在主线程，当不是在主线程的情况下会抛出异常
     *
     * @param pError 异常信息
     */
    public static void onlyMainThread(String pError){
        if(!isMainThread()){
            throw new RuntimeException(pError);
        }
    }

    /**
     * 判断是否不在主线程，当在主线程线程的情况下会抛出异常
     *
     * @param pError 异常信息
     */
    public static void onlyWorkThread(String pError){
        if(isMainThread()){
            throw new RuntimeException(pError);
        }
    }
}
