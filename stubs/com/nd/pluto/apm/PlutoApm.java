// Stand-in for the maker's Pluto APM SDK (com.nd.pluto.apm), which no registry serves: it keeps the settings it is
// given and whether it runs; it measures and sends nothing.
package com.nd.pluto.apm;

import android.content.Context;

public final class PlutoApm {

    private static String sServer;
    private static String sAppId;
    private static String sUniqueId;
    private static boolean sMobileSync;
    private static boolean sBlockMonitor = true;
    private static boolean sNetworkMonitor = true;
    private static boolean sCrashMonitor = true;
    private static boolean sDebug;
    private static int sBlockThreshold;
    private static Context sContext;

    private PlutoApm() {
    }

    public static synchronized void start(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized void stop() {
        sContext = null;
    }

    public static void setServer(String server) {
        sServer = server;
    }

    public static void setAppID(String appId) {
        sAppId = appId;
    }

    public static void setUniqueID(String uniqueId) {
        sUniqueId = uniqueId;
    }

    public static void setMobileSync(boolean mobileSync) {
        sMobileSync = mobileSync;
    }

    public static void enableBlockMonitor() {
        sBlockMonitor = true;
    }

    public static void disableBlockMonitor() {
        sBlockMonitor = false;
    }

    public static void enableNetworkMonitor() {
        sNetworkMonitor = true;
    }

    public static void disableNetworkMonitor() {
        sNetworkMonitor = false;
    }

    public static boolean isNetworkMonitorEnabled() {
        return sNetworkMonitor;
    }

    public static void enableCrashMonitor() {
        sCrashMonitor = true;
    }

    public static void disableCrashMonitor() {
        sCrashMonitor = false;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setBlockThreshold(int threshold) {
        sBlockThreshold = threshold;
    }
}
