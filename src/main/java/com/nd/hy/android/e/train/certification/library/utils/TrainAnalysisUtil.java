/*
 * Each method sends one fixed event name to the shared analytics helper with the given context.
 * Methods that take a second argument send it as the event's value, and the others send an empty
 * string. The methods keep no state, so they can be called in any order from any page.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

/**
 * The train page's analytics events (page, menu and button taps).
 */
public class TrainAnalysisUtil {

    public static void ele2Train(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train", "");
    }

    public static void ele2TrainMore(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_more", "");
    }

    public static void ele2TrainShare(Context context, String item) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_share", item);
    }

    public static void ele2TrainEvacheck(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_evacheck", "");
    }

    public static void ele2TrainTop(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_top", "");
    }

    /**
     * The button's text is sent as it stands, so the same button reports a different value
     * whenever its wording changes.
     */
    public static void ele2TrainRecord(Context context, String buttonText) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_record", buttonText);
    }

    public static void ele2TrainUnlock(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_unlock", "");
    }

    public static void ele2TrainCoursemgr(Context context, String item) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_coursemgr", item);
    }

    public static void ele2TrainApply(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_apply", "");
    }

    public static void ele2TrainCollect(Context context, String item) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_collect", item);
    }

    public static void ele2TrainPrecourse(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_precourse", "");
    }

    public static void ele2TrainClassmate(Context context) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(context, "ele2_train_classmate", "");
    }
}
