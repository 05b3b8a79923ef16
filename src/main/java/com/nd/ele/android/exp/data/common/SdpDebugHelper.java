package com.nd.ele.android.exp.data.common;

/**
 * Whether the exam player runs in debug mode (extra logs of the quiz players).
 */
public final class SdpDebugHelper {

    public static boolean sSdpDebug = false;

    private SdpDebugHelper() {
    }
}
