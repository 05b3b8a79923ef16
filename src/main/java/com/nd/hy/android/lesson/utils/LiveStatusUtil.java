/*
 * Decides whether a course resource is live by reading the "live_status" entry of its extra data
 * and comparing it with the value of LIVE_STATUS_IN.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;

import java.util.HashMap;

public class LiveStatusUtil {
    public final static int LIVE_STATUS_BEFORE = 0; // 准备中
    public final static int LIVE_STATUS_IN = 1; // 直播中
    public final static int LIVE_STATUS_END_NO_RECORD = 2; // 结束，未录播
    public final static int LIVE_STATUS_END_RECORD_WAITING = 5; // 结束，录播等待中
    public final static int LIVE_STATUS_END_RECORD = 6; // 结束，正在录播

    public static boolean isLiveIn(CourseResourceSerializer resourceVo) {
        boolean isLive = false;
        if (resourceVo != null) {
            HashMap extraData = resourceVo.getExtraData();
            if (extraData != null) {
                Object tempObject = extraData.get("live_status");
                // A missing resource, map or key, or a non-numeric value, yields false; 1.0 still
                // counts because only the int value is compared.
                if (tempObject != null && tempObject instanceof Number) {
                    isLive = 1 == ((Number) tempObject).intValue();
                }
            }
        }
        return isLive;
    }

}
