package com.nd.sdp.ele.android.video.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频在线链接白名单
 */

public class VideoWhiteList {
    /**
     * Plain HashMap shared by all strategy instances and written from IO threads without
     * synchronisation; entries are never removed.
     */
    private static Map<String, Boolean> mWhiteList = new HashMap<>();

    public static Boolean get(String url) {
        return mWhiteList.get(url);
    }

    public static void set(String url, boolean isValid) {
        mWhiteList.put(url, isValid);
    }
}
