/*
 * Shared constants: the Content-Range header name and its "bytes start-end/total" format, the
 * player's version token, an unset-length marker and an assertions flag.
 */
package com.nd.sdp.ele.android.video.common.proxy.util.online;

public class C {
    public static final String CONTENT_RANGE = "Content-Range";
    public static final String CONTENT_RANGE_STRING_FORMAT = "bytes %d-%d/%d";

    public static final String VERSION_SLASHY = "EleVideoPlayer/1.0.0";
    public static final int LENGTH_UNSET = -1;
    public static final boolean ASSERTIONS_ENABLED = true;
}
