package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Enrolment of a business course: why the user may not study it, the enrol state's tip, and the enrol component's
 * information view.
 */
public class CourseEnrollUtil {

    /** The enrol component's states (KEY_ELENROLL_STATUS): the enrolment waits for approval, for payment. */
    public static final int STATUS_PENDING_AUDIT = 5;
    public static final int STATUS_NEED_PAY = 6;

    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

    /**
     * Why the user may not study the course, or null when the user may (access granted).
     *
     * @param isFirst whether the course page shows the course for the first time (the tip is the same)
     */
    public static String getUnLearnTip(String courseId, boolean isAccessed, int statusCode, boolean isFirst) {
        if (isAccessed) {
            return null;
        }
        Context context = AppContextUtil.getContext();
        switch (statusCode) {
            case STATUS_PENDING_AUDIT:
                return context.getString(R.string.e_lesson_unlearn_pending_audit);
            case STATUS_NEED_PAY:
                return context.getString(R.string.e_lesson_unlearn_need_pay);
            default:
                return context.getString(R.string.e_lesson_unlearn_enroll_first);
        }
    }

    /** The tip for the enrol component's state (KEY_ELENROLL_STATUS), or null when it sent none. */
    public static String getStatusTip(MapScriptable enrollInfo) {
        if (enrollInfo == null || !(enrollInfo.get(KEY_ELENROLL_STATUS) instanceof Integer)) {
            return null;
        }
        switch ((Integer) enrollInfo.get(KEY_ELENROLL_STATUS)) {
            case STATUS_PENDING_AUDIT:
                return AppContextUtil.getString(R.string.e_lesson_unlearn_pending_audit);
            case STATUS_NEED_PAY:
                return AppContextUtil.getString(R.string.e_lesson_unlearn_need_pay);
            default:
                return null;
        }
    }

    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE = "ELENROLL_GET_NEW_ENROLL_WHOLE";

    /** The enrol component's enrol button of the course (event ELENROLL_GET_NEW_ENROLL_WHOLE); null without it. */
    public static Fragment getEnrollNewWholeBtn(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(KEY_ELENROLL_UNIT_ID, unitId);
        queryParam.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        MapScriptable[] result = AppFactory.instance().getIApfEvent()
                .triggerEventSync(context, ELENROLL_GET_NEW_ENROLL_WHOLE, queryParam);
        if (result != null && result.length > 0 && result[0].get(KEY_RESULT_FRAGMENT) != null) {
            return (Fragment) result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    /** The enrol component's information view of the course (event ELENROLL_ADD_ENROLL_INFO); null without it. */
    public static Fragment getEnrollInfoFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(KEY_ELENROLL_UNIT_ID, unitId);
        queryParam.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        MapScriptable[] result = AppFactory.instance().getIApfEvent()
                .triggerEventSync(context, ELENROLL_ADD_ENROLL_INFO, queryParam);
        if (result != null && result.length > 0 && result[0].get(KEY_RESULT_FRAGMENT) != null) {
            return (Fragment) result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    /** Enrols the signed-in user in the course (the course server's batch enrolment) and refreshes the enrolment. */
    public static void requestEnroll(String courseId) {
        String userId = com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
        java.util.List<String> userIds = new java.util.ArrayList<>();
        userIds.add(userId);
        com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore.get(courseId, userId, userIds).network()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<java.util.List<com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo>>() {
                    @Override
                    public void call(java.util.List<com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo> results) {
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        android.util.Log.w("CourseEnrollUtil", "requestEnroll error", throwable);
                    }
                });
    }
}
