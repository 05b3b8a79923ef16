package com.nd.hy.android.lesson.core.utils;

import java.util.Map;

/**
 * The business course's view switches (biz_view_config): the course platform's switches, and the offline course's
 * rooms (screenings).
 */
public class BizViewUtil extends com.nd.hy.android.platform.course.core.utils.BizViewUtil {

    private static final String TYPE_ROOM = "room";

    private static final String TYPE_KNOWLEDGE_MAP = "knowledge_map";
    private static final String TYPE_LEVEL_GAME = "level_game";
    private static final String TYPE_EXERCISE_REPORT = "exercise_report";
    private static final String TYPE_SIGN = "sign";

    /** The knowledge map tab: the entry "knowledge_map" with status 1. */
    public static boolean knowledgeMapEnabled(Map<String, Map> bizViewConfig) {
        return statusOpen(bizViewConfig, TYPE_KNOWLEDGE_MAP);
    }

    /** The level game tab: the entry "level_game" with status 1. */
    public static boolean levelGameEnabled(Map<String, Map> bizViewConfig) {
        return statusOpen(bizViewConfig, TYPE_LEVEL_GAME);
    }

    /** The exercise report tab: the entry "exercise_report" with status 1. */
    public static boolean exerciseReportEnabled(Map<String, Map> bizViewConfig) {
        return statusOpen(bizViewConfig, TYPE_EXERCISE_REPORT);
    }

    /** The sign-in entry of the study page's menu: the entry "sign" with status 1. */
    public static boolean signEnabled(Map<String, Map> bizViewConfig) {
        return statusOpen(bizViewConfig, TYPE_SIGN);
    }

    private static boolean statusOpen(Map<String, Map> bizViewConfig, String type) {
        if (bizViewConfig == null || bizViewConfig.get(type) == null) {
            return false;
        }
        Object status = bizViewConfig.get(type).get("status");
        return status instanceof Number && ((Number) status).intValue() == 1;
    }

    /** Whether the offline course's rooms are on: the entry "room" with status 1. */
    public static boolean roomEnabled(Map<String, Map> bizViewConfig) {
        if (bizViewConfig == null || bizViewConfig.get(TYPE_ROOM) == null) {
            return false;
        }
        Object status = bizViewConfig.get(TYPE_ROOM).get("status");
        return status instanceof Number && ((Number) status).intValue() == 1;
    }
}
