// Stand-in for the net-disk SDK's global settings (com.nd.android.sdp.netdisk.sdk.constants), absent from the
// sources: whether thumbnails are asked for as webp (component property webp_enable).
package com.nd.android.sdp.netdisk.sdk.constants;

public final class NetdiskGlobalParam {

    private static volatile boolean sWebpEnable = false;

    private NetdiskGlobalParam() {
    }

    public static void setWebpEnable(boolean webpEnable) {
        sWebpEnable = webpEnable;
    }

    public static boolean isWebpEnable() {
        return sWebpEnable;
    }
}
