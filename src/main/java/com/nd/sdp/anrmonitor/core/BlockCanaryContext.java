/*
 * Gives BlockCanary its settings and the block callback. Subclasses override the values they need.
 * Only the application context is shared static state; BlockCanary.install sets it through init.
 */
package com.nd.sdp.anrmonitor.core;

import android.content.Context;

import com.nd.apm.MafLog;
import com.nd.sdp.anrmonitor.core.internal.BlockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡顿监控的设置与回调，BlockCanary.install 时传入；子类覆盖需要的项。
 */
public class BlockCanaryContext {

    private static Context sApplicationContext;

    static void init(Context context) {
        // Falls back to the given context when it has no application context.
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context ApplicationContext() {
        return sApplicationContext;
    }

    public String provideQualifier() {
        return "unknown";
    }

    public String provideUid() {
        return "uid";
    }

    public String provideNetworkType() {
        return "unknown";
    }

    /**
     * 主线程一次消息处理超过该毫秒数即为卡顿
     */
    public long provideBlockThreshold() {
        return 1000;
    }

    /**
     * 卡顿时主线程堆栈的采样间隔，默认取阈值
     */
    public long provideDumpInterval() {
        // Overriding only the threshold also moves the dump interval; BlockCanary raises any
        // interval below 100 ms to 100.
        return provideBlockThreshold();
    }

    public boolean displayNotification() {
        return false;
    }

    /**
     * 堆栈中包含这些包名的卡顿才关注；空表示都关注
     */
    public List<String> concernPackages() {
        return null;
    }

    /**
     * 堆栈中包含这些包名的卡顿不上报
     */
    public List<String> provideWhiteList() {
        List<String> whiteList = new ArrayList<>();
        // The default list holds one package prefix.
        whiteList.add("org.chromium");
        return whiteList;
    }

    /**
     * 调试器连接时是否不监控
     */
    public boolean stopWhenDebugging() {
        return true;
    }

    public void onBlock(Context context, BlockInfo blockInfo) {
        // The default only logs the block's duration, or null when there is no BlockInfo.
        MafLog.log("onBlock : " + (blockInfo != null ? blockInfo.timeCost + "ms" : "null"));
    }
}
