package com.nd.hy.e.train.certification.data.utils;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

/**
 * The train page's study analytics events (start / continue study of a train).
 */
public class TrainAnalyticsUtil {

    public static void studyStart(String trainId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_train_start_study", trainId);
    }

    public static void studyContinue(String trainId) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_train_continue_study", trainId);
    }
}
