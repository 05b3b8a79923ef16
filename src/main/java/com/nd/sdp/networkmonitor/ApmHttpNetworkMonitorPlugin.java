/*
 * Registered through the service loader as the HTTP network monitor plugin. register stores the
 * Application context, the loader bridge and three per-library monitoring switches in static
 * fields, and other monitor code reads them through static getters. Until register runs, the
 * context and bridge are null, getConfig returns null and all three switches stay true. sync
 * stores the string that getOpenIP later returns.
 */
package com.nd.sdp.networkmonitor;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.base.INetworkMonitorPlugin;

@Keep
@Service(INetworkMonitorPlugin.class)
public class ApmHttpNetworkMonitorPlugin implements INetworkMonitorPlugin {

    public ApmHttpNetworkMonitorPlugin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void register(Context context, ILoaderBridge bridge) {
        // Only an Application context is stored, and it lives in a static field shared by every
        // instance.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        this.bridge = bridge;
        // The switches are copied once, at registration. Later config changes reach them only if
        // register is called again.
        initConfig(bridge.getPlutoApmConfig());
    }

    @Override
    public void unregister(Context context) {

    }

    @Override
    public void sync(Context context, String string) {
        // unregister leaves every static field unchanged, including this one.
        openIP = string;
    }

    private static Context context;

    private static ILoaderBridge bridge;
    /**
     * urlconnection开关
     */
    private static boolean urlConnectionEnable = true;

    /**
     * httpclient开关
     */
    private static boolean httpClientEnable = true;

    /**
     * okhttp开关
     */
    private static boolean okHttpEnable = true;

    @Nullable
    public static PlutoApmConfig getConfig() {
        // This returns the bridge's current config, which may differ from the snapshot the
        // switches were copied from.
        return bridge != null ? bridge.getPlutoApmConfig() : null;
    }

    public static ILoaderBridge getBridge() {
        return bridge;
    }

    private static void initConfig(PlutoApmConfig config) {
        // A null config leaves the switches at their previous values, which are true on first
        // registration.
        if (config != null) {
            urlConnectionEnable = config.isUrlConnectionEnable();
            httpClientEnable = config.isHttpClientEnable();
            okHttpEnable = config.isOkHttpEnable();
        }
    }

    public static boolean isUrlConnectionEnable() {
        return urlConnectionEnable;
    }

    public static boolean isHttpClientEnable() {
        return httpClientEnable;
    }

    public static boolean isOkHttpEnable() {
        return okHttpEnable;
    }

    private static String openIP;

    public static String getOpenIP() {
        // Both null and empty map to an empty string, so callers never receive null.
        return TextUtils.isEmpty(openIP) ? "" : openIP;
    }
}
