package com.nd.sdp.ele.android.video.common.util;

import com.nd.ele.exercise.utils.BaseAnalyticsUtil;

/**
 * The video player's usage events (play started, completed, speed, quality, language, caption chosen), sent through
 * the analytics component.
 */
public enum BehaviorCollectionUtil {
    INSTANCE;

    public void triggerEvent(String event) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(event);
    }

    public void onVideoRate(String event, float rate) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(event, String.valueOf(rate));
    }

    public void onVideoQuality(String event, Object quality) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(event, String.valueOf(quality));
    }

    public void onVideoLanguage(String event, String language) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(event, language);
    }

    public void onVideoSubtitile(String event, String subtitle) {
        BaseAnalyticsUtil.triggerAnalyticsEvent(event, subtitle);
    }
}
