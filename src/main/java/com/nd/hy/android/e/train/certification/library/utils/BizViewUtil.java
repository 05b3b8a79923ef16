/*
 * Reads feature switches and the exam count out of an untyped map, as a decoded JSON object gives
 * them. Each public check looks up its own feature key and passes it to enabled, which tests that
 * entry's status, while getExamCount goes one level deeper into the entry's biz_param. A null map,
 * a missing key, an entry that is not a map, or a number that is not an Integer or Long gives
 * false or 0, so callers need no null checks.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.util.Map;

/**
 * The train page's biz_view switches: each feature's entry {"status": 1} is on; the exam entry's
 * "biz_param": {"size": n} is the count of exams.
 */
public class BizViewUtil {

    private static final String PARAM_STATUS = "status";
    private static final String PARAM_BIZ_PARAM = "biz_param";
    private static final String PARAM_SIZE = "size";
    private static final int OPEN = 1;

    public static boolean courseEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "course");
    }

    public static boolean examEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "exam");
    }

    public static boolean certEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "cert");
    }

    public static boolean levelGameEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "level_game");
    }

    public static boolean rankEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "rank");
    }

    public static boolean evaluateEnabled(Map bizViewConfig) {
        return enabled(bizViewConfig, "evaluate");
    }

    public static int getExamCount(Map bizViewConfig) {
        Object item = bizViewConfig == null ? null : bizViewConfig.get("exam");
        Object bizParam = item instanceof Map ? ((Map) item).get(PARAM_BIZ_PARAM) : null;
        return bizParam instanceof Map ? toInt(((Map) bizParam).get(PARAM_SIZE)) : 0;
    }

    private static boolean enabled(Map bizViewConfig, String type) {
        Object item = bizViewConfig == null ? null : bizViewConfig.get(type);
        // Only a status of exactly 1 counts as on; 0, 2 or a missing status all read as off.
        return item instanceof Map && toInt(((Map) item).get(PARAM_STATUS)) == OPEN;
    }

    /**
     * Only Integer and Long are read, so a Double 1.0 or the string "1" gives 0 and such a status
     * counts as off.
     */
    private static int toInt(Object value) {
        return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : 0;
    }
}
