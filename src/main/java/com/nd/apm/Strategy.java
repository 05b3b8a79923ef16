/*
 * Immutable pair of flags, fixed at construction, for one upload round.
 */
package com.nd.apm;

/**
 * 一次上报的策略：当前网络类型以及移动网络下是否允许上报。
 */
public class Strategy {

    private final boolean wifi;
    private final boolean mobileSync;

    public Strategy(boolean wifi, boolean mobileSync) {
        this.wifi = wifi;
        this.mobileSync = mobileSync;
    }

    public boolean isWifi() {
        return wifi;
    }

    public boolean isMobileSync() {
        return mobileSync;
    }

    /**
     * Wi-Fi 下总可上报；移动网络下要配置允许。
     */
    public boolean canUpload() {
        // Example: on mobile data with mobileSync true this gives true; with both flags false it
        // gives false.
        return wifi || mobileSync;
    }
}
