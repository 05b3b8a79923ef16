package com.nd.hy.android.lesson.core.utils;

import java.util.Map;

/**
 * The business course's view switches (biz_view_config): the course platform's switches, and the offline course's
 * rooms (screenings).
 */
public class BizViewUtil extends com.nd.hy.android.platform.course.core.utils.BizViewUtil {

    private static final String TYPE_ROOM = "room";

    /** Whether the offline course's rooms are on: the entry "room" with status 1. */
    public static boolean roomEnabled(Map<String, Map> bizViewConfig) {
        if (bizViewConfig == null || bizViewConfig.get(TYPE_ROOM) == null) {
            return false;
        }
        Object status = bizViewConfig.get(TYPE_ROOM).get("status");
        return status instanceof Number && ((Number) status).intValue() == 1;
    }
}
