package com.nd.sdp.ele.android.video.strategy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频在线链接白名单
 */

public class VideoWhiteList {
    /**
     * Synchronised HashMap shared by all strategy instances and written from IO threads;
     * entries are never removed.
     */
    private static Map<String, Boolean> mWhiteList = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public static Boolean get(String url) {
        return mWhiteList.get(url);
    }

    public static void set(String url, boolean isValid) {
        mWhiteList.put(url, isValid);
    }
}
