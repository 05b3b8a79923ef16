/*
 * Carries the exam id, session id, latest answer time and two display flags into the result
 * screen. It is Serializable so launch can put it in an intent Bundle. The fields have no setters;
 * the nested Builder's build fills them by copying the builder's current values into a new object.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import java.io.Serializable;

public class OnlineResultConfig implements Serializable{
    private String mExamId;
    private String mSessionId;
    /**
     * Boxed Long, so it stays null when the builder never sets it.
     */
    private Long mUserLatestAnswerTime;
    private boolean mIsShowRestartBtn;

    private boolean mIsMarkCando;

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public boolean isShowRestartBtn() {
        return mIsShowRestartBtn;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    public static class Builder {

        private String mExamId;
        private String mSessionId;
        private Long mUserLatestAnswerTime;
        private boolean mIsShowRestartBtn;
        private boolean mIsMarkCando;

        /**
         * Writes straight into the config's private fields, which a nested class may do, so the
         * config needs no setters.
         */
        private void apply(OnlineResultConfig resultConfig) {
            resultConfig.mExamId = this.mExamId;
            resultConfig.mSessionId = this.mSessionId;
            resultConfig.mUserLatestAnswerTime = this.mUserLatestAnswerTime;
            resultConfig.mIsShowRestartBtn = this.mIsShowRestartBtn;
            resultConfig.mIsMarkCando = this.mIsMarkCando;
        }

        public Builder setExamId(String examId) {
            this.mExamId = examId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            this.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setShowRestartBtn(boolean showRestartBtn) {
            this.mIsShowRestartBtn = showRestartBtn;
            return this;
        }

        public Builder setIsMarkCando(boolean isMarkCando) {
            this.mIsMarkCando = isMarkCando;
            return this;
        }

        /**
         * Each call returns a fresh instance, so later builder changes do not reach configs
         * already built.
         */
        public OnlineResultConfig build(){
            OnlineResultConfig measureConfig = new OnlineResultConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }
}
