/*
 * Pairs an offline course screen item with a map describing its enrollment status, and reads typed
 * values out of that map. The status code and its display text are looked up under two fixed keys.
 * A missing map, a missing key or a value of the wrong type falls back to -1 for the code and to a
 * localized unknown-status string for the text. Both parts can be replaced through setters after
 * construction.
 */
package com.nd.hy.android.lesson.model;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 说明:组合类
 */

public class OfflineCourseScreenAggregatedItem {

    /**
     * Expected results of getEnrollStatus, alongside -1 for unknown.
     */
    public static final int STATUS_ALEADY_ENROLLED = 1; //  已经报名
    public static final int STATUS_CAN_ENROLL = 2;      //  还未报名,且可以报名

    private static final String KEY_ELENROLL_ENROLL_STATUS = "KEY_ELENROLL_ENROLL_STATUS"; // 报名状态的KEY，值为int
    private static final String KEY_ELENROLL_ENROLL_STATUS_STRING = "KEY_ELENROLL_ENROLL_STATUS_STRING";  // 报名状态显示的字符串

    private OfflineCourseScreenItem offlineCourseScreenItem;

    /**
     * Values are checked with instanceof: an Integer must be stored under the status key and a
     * String under the text key.
     */
    private Map<String, Object> enrollStatusMap;

    public OfflineCourseScreenAggregatedItem(OfflineCourseScreenItem offlineCourseScreenItem
            , Map<String, Object> enrollStatusMap) {
        this.offlineCourseScreenItem = offlineCourseScreenItem;
        this.enrollStatusMap = enrollStatusMap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OfflineCourseScreenItem getOfflineCourseScreenItem() {
        return offlineCourseScreenItem;
    }

    public String getEnrollStatusString() {
        String enrollStatusString = "";
        // A null map gives the unknown-status text instead of throwing.
        if (enrollStatusMap == null) {
            enrollStatusString = AppContextUtil.getString(R.string.e_lesson_enroll_unknown_status);
        } else {
            Object value = enrollStatusMap.get(KEY_ELENROLL_ENROLL_STATUS_STRING);
            // A non-String value, including null from an absent key, falls back to the
            // unknown-status text rather than calling toString.
            if (value instanceof String) {
                enrollStatusString = (String) value;
            } else {
                enrollStatusString = AppContextUtil.getString(R.string.e_lesson_enroll_unknown_status);
            }
        }
        return enrollStatusString;
    }

    public int getEnrollStatus() {
        // -1 matches neither status constant, so callers can tell an unknown status from a real
        // one.
        if (enrollStatusMap == null) {
            return -1;
        }
        Object value = enrollStatusMap.get(KEY_ELENROLL_ENROLL_STATUS);
        // Only an Integer is accepted: a Long 1 or the string "1" returns -1.
        if (value instanceof Integer) {
            return (int) value;
        }
        return -1;
    }

    public void setOfflineCourseScreenItem(OfflineCourseScreenItem offlineCourseScreenItem) {
        this.offlineCourseScreenItem = offlineCourseScreenItem;
    }

    public void setEnrollStatusMap(Map<String, Object> enrollStatusMap) {
        this.enrollStatusMap = enrollStatusMap;
    }
}
