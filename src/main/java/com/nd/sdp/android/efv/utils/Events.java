package com.nd.sdp.android.efv.utils;

/**
 * @description 全屏视频相关事件
 */
public class Events {

    /**
     * 视频类型通知
     */
    public static final String EVENT_VIDEO_TYPE_NOTIFY = "com.nd.ele.android.lesson.videoTypeNotify";

}
