/*
 * Holds the title bar settings for a response page: session id, back button text, end-time warning
 * event and exercise time. Instances are made through Builder, which copies its fields into a
 * fresh config on every build. The class is Serializable so it can travel in fragment arguments,
 * and any field left unset stays null.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.ele.android.exp.core.data.model.PluginConfigExerciseTime;

import java.io.Serializable;

public class ResponseTitleBarConfig implements Serializable {

    private String mSessionId;

    private String mBackBtnText;

    private String mEndTimeWarnEvent;

    private PluginConfigExerciseTime mTime;

    public String getSessionId() {
        return mSessionId;
    }

    public String getBackBtnText() {
        return mBackBtnText;
    }

    /**
     * The AI event sent when the time left falls below {@link #getTime()}.
     */
    public String getEndTimeWarnEvent() {
        return mEndTimeWarnEvent;
    }

    public PluginConfigExerciseTime getTime() {
        return mTime;
    }

    public static class Builder {

        private String mSessionId;
        private String mBackBtnText;
        private String mEndTimeWarnEvent;
        private PluginConfigExerciseTime mTime;

        /**
         * Fields are copied one by one, so the builder can be reused and later setter calls do not
         * change configs it has already built.
         */
        private void applyConfig(ResponseTitleBarConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mBackBtnText = mBackBtnText;
            expCoreConfig.mEndTimeWarnEvent = mEndTimeWarnEvent;
            expCoreConfig.mTime = mTime;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setBackBtnText(String backBtnText) {
            mBackBtnText = backBtnText;
            return this;
        }

        public Builder setEndTimeWarnEvent(String endTimeWarnEvent) {
            mEndTimeWarnEvent = endTimeWarnEvent;
            return this;
        }

        public Builder setTime(PluginConfigExerciseTime time) {
            mTime = time;
            return this;
        }

        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig config = new ResponseTitleBarConfig();
            applyConfig(config);
            return config;
        }
    }
}
