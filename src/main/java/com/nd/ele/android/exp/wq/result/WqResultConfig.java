/*
 * Holds what a result page is opened with: the exam session, the latest answer time, the paper,
 * full screen and the response type. Only the Builder can make one, through the private
 * constructor. Being Serializable, it can travel in an Intent or Bundle.
 */
package com.nd.ele.android.exp.wq.result;

import java.io.Serializable;
import java.util.List;

/**
 * What the page is opened with (built by its Builder).
 */
public class WqResultConfig implements Serializable {

    private String mUserExamSessionId;

    private String mUserLatestAnswerTime;

    private String mPaperId;

    private boolean mFullScreen;

    private int mResponseType;

    private WqResultConfig() {
    }

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {

        private String mUserExamSessionId;

        private String mUserLatestAnswerTime;

        private String mPaperId;

        private boolean mFullScreen;

        private int mResponseType;

        /**
         * Each setter returns the builder so calls chain, as in new
         * Builder().setPaperId(id).setFullScreen(true).build().
         */
        public Builder setUserExamSessionId(String userExamSessionId) {
            mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mPaperId = paperId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            mFullScreen = fullScreen;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }

        /**
         * Each build copies the builder's current values into a new object, so later setter calls
         * don't change configs already built; fields never set stay null, false or 0.
         */
        public WqResultConfig build() {
            WqResultConfig config = new WqResultConfig();
            config.mUserExamSessionId = mUserExamSessionId;
            config.mUserLatestAnswerTime = mUserLatestAnswerTime;
            config.mPaperId = mPaperId;
            config.mFullScreen = mFullScreen;
            config.mResponseType = mResponseType;
            return config;
        }
    }
}
