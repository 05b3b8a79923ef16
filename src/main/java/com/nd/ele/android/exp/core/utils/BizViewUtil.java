/*
 * Decides whether optional features are switched on by looking up a named entry in a feature
 * config map and checking that its nested status value equals 1. A null config, a missing entry,
 * or any status other than 1 reads as disabled.
 */
package com.nd.ele.android.exp.core.utils;

import java.util.Map;

public class BizViewUtil {

    private static final String TYPE_RANK = "rank";
    private static final String TYPE_CERT = "cert";
    private static final String TYPE_FAQ = "faq";
    private static final String PARAM_BIZ_PARAM = "biz_param";
    private static final String TYPE_AI = "ai";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_SIZE = "size";

    private static final int OPEN = 1;

    public static boolean certEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_CERT);
    }

    public static boolean rankEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_RANK);
    }

    public static boolean fqaEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_FAQ);
    }

    public static boolean aiEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_AI);
    }

    private static boolean enabled(Map<String, Map> bizViewConfig, String key) {
        if (bizViewConfig != null) {
            Map map = bizViewConfig.get(key);
            if (getStatus(map) == OPEN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts status as Integer or Long, the two integer boxings a parser may produce; any other
     * type, such as "1" as a String or 1.0 as a Double, leaves status at 0, so {"status": "1"}
     * counts as disabled. A Long is narrowed to its low 32 bits.
     */
    private static int getStatus(Map map) {
        int status = 0;
        if (map != null) {
            Object statusO = map.get(PARAM_STATUS);
            if (statusO instanceof Integer) {
                status = (int) statusO;
            } else if (statusO instanceof Long) {
                status = (int) (long) statusO;
            }
        }
        return status;
    }

}
