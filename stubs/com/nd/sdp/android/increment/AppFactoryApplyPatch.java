// Stand-in for AppFactoryApplyPatch of the maker's incremental-update SDK
// (com.nd.sdp.android.increment): the bspatch of its native library "AppFactoryApplyPatch".
// canUseNative is true only where that library loads, which the JVM host has not, so the
// incremental update falls back to the full download there.
package com.nd.sdp.android.increment;

public final class AppFactoryApplyPatch {

    private static final boolean LOADED = load();

    private AppFactoryApplyPatch() {
    }

    private static boolean load() {
        try {
            System.loadLibrary("AppFactoryApplyPatch");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean canUseNative() {
        return LOADED;
    }

    /**
     * Writes newApk made of oldApk and the bsdiff patch; answers 0 on success.
     */
    public static native int applyPatch(String oldApk, String patch, String newApk);
}
