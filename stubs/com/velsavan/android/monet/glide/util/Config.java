// Stand-in for the switches of the maker's Monet image library (com.velsavan.android.monet.glide.util), which the
// first commit lacks: whether requests pick their decode format, and whether Glide gets Monet's own bitmap pool.
package com.velsavan.android.monet.glide.util;

public final class Config {

    private static volatile boolean sSupportDecodeFormat = true;
    private static volatile boolean sUseCustomBitmapPool = true;

    private Config() {
    }

    public static boolean isSupportDecodeFormat() {
        return sSupportDecodeFormat;
    }

    public static void setSupportDecodeFormat(boolean support) {
        sSupportDecodeFormat = support;
    }

    public static boolean isUseCustomBitmapPool() {
        return sUseCustomBitmapPool;
    }

    public static void setUseCustomBitmapPool(boolean use) {
        sUseCustomBitmapPool = use;
    }
}
