package com.nd.android.coresdk.message.constDefine;

/**
 * IMConnectionStatusConst of the IM SDK, with the members that its callers use.
 */
public class IMConnectionStatusConst {
    public static <R0> R0 translateStatus(com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus p0) { return null; }
    public static <R0> R0 translateStatus(java.lang.Object p0) { return null; }
}
