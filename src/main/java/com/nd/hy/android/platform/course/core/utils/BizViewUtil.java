/*
 * Reads per-feature switches from a course detail biz_view config map keyed by feature type, such
 * as catalogue or exam. Each public check goes through enabled, which treats a missing config, a
 * missing entry or a non-numeric status as off and only status 1 as on. getExamCount reads the
 * exam entry's biz_param size in the same way.
 */
package com.nd.hy.android.platform.course.core.utils;

import java.util.Map;

/**
 *课程详情页 各种biz_view 开关
 */
public class BizViewUtil {

    private static final String PARAM_STATUS = "status";
    private static final String PARAM_BIZ_PARAM = "biz_param";
    private static final String PARAM_SIZE = "size";
    private static final int OPEN = 1;

    private static final String TYPE_CATALOGUE = "catalogue";
    private static final String TYPE_EXAM = "exam";
    private static final String TYPE_NOTE = "note";
    private static final String TYPE_FAQ = "faq";
    private static final String TYPE_PK = "pk";
    private static final String TYPE_RANK = "rank";
    private static final String TYPE_EVALUATE = "evaluate";
    private static final String TYPE_CERT = "cert";

    public BizViewUtil() {
    }

    public static boolean catalogueEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_CATALOGUE);
    }

    public static boolean examEnabled(Map<String, Map> bizViewConfig) {

        return enabled(bizViewConfig, TYPE_EXAM);
    }

    public static int getExamCount(Map<String, Map> bizViewConfig) {
        int size = 0;
        // Unlike the enabled checks, this reads the exam entry without a null check, so the config
        // must contain an exam entry; a missing or non-numeric size gives 0.
        Object bizParam = bizViewConfig.get(TYPE_EXAM).get(PARAM_BIZ_PARAM);
        if (bizParam instanceof Map) {
            Object _size = ((Map) bizParam).get(PARAM_SIZE);

            if (_size instanceof Integer) {
                size = (int) _size;
            } else if (_size instanceof Long) {
                // A Long size is narrowed to int, so only values within int range come through
                // unchanged.
                size = (int) (long) _size;
            }
        }
        return size;

    }

    public static boolean noteEnabled(Map<String, Map> bizViewConfig) {

        return enabled(bizViewConfig, TYPE_NOTE);
    }

    public static boolean faqEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_FAQ);
    }

    public static boolean pkEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_PK);
    }


    public static boolean rankEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_RANK);
    }

    public static boolean evaluateEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_EVALUATE);
    }


    public static boolean certEnabled(Map<String, Map> bizViewConfig) {
        return enabled(bizViewConfig, TYPE_CERT);
    }


    private static boolean enabled(Map<String, Map> bizViewConfig, String type) {

        // A null config makes each enabled check report off.
        if (bizViewConfig == null) {
            return false;
        }
        Map item = bizViewConfig.get(type);
        int status = getStatus(item);
        return status == OPEN;
    }


    private static int getStatus(Map item) {
        int status = 0;
        if (item != null) {
            Object _status = item.get(PARAM_STATUS);

            // Only Integer and Long are recognised; a status of 1L gives 1 and is on, while a
            // String "1" or a Double stays 0 and is off.
            if (_status instanceof Integer) {
                status = (int) _status;
            } else if (_status instanceof Long) {
                status = (int) (long) _status;
            }
        }
        return status;
    }


}
