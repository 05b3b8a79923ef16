package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The enrol component's views of an exam (its enrol button and enrol information) and the refresh of its enrol
 * button: the enrol events, keyed by the exam's unit id and the page's hash code, as a course sends them.
 */
public class EnrollUtils {

    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";

    public static Fragment getEnrollNewWholeBtn(Context context, String unitId, int targetHashCode) {
        return CourseEnrollUtil.getEnrollNewWholeBtn(context, unitId, targetHashCode);
    }

    public static Fragment getEnrollInfoFragment(Context context, String unitId, int targetHashCode) {
        return CourseEnrollUtil.getEnrollInfoFragment(context, unitId, targetHashCode);
    }

    public static void refreshEnrollBtn(Context context, String unitId, int targetHashCode) {
        MapScriptable param = new MapScriptable<>();
        param.put(CourseEnrollUtil.KEY_ELENROLL_UNIT_ID, unitId);
        param.put(CourseEnrollUtil.KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        AppFactory.instance().getIApfEvent().triggerEvent(context, ELENROLL_ENROLL_REFRESH, param);
    }

    private EnrollUtils() {
    }
}
