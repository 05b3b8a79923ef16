/*
 * Carries the exam name, score and pass flag to the offline result page. It can only be made
 * through its Builder and has no setters once built.
 */
package com.nd.ele.android.exp.period.vp.offline.result;

import java.io.Serializable;
import java.util.List;

/**
 * What the page is opened with (built by its Builder).
 */
public class OfflineResultConfig implements Serializable {

    private String mExamName;

    /**
     * Defaults to 0 when setScore is never called, so a missing score looks the same as a real
     * score of 0.
     */
    private float mScore;

    /**
     * Defaults to false when setPassed is never called.
     */
    private boolean mPassed;

    private OfflineResultConfig() {
    }

    public String getExamName() {
        return mExamName;
    }

    public float getScore() {
        return mScore;
    }

    public boolean isPassed() {
        return mPassed;
    }

    public static class Builder {

        private String mExamName;

        private float mScore;

        private boolean mPassed;

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        public Builder setScore(float score) {
            mScore = score;
            return this;
        }

        public Builder setPassed(boolean passed) {
            mPassed = passed;
            return this;
        }

        /**
         * Copies the three values as they are at this moment, and each build returns a new config.
         */
        public OfflineResultConfig build() {
            OfflineResultConfig config = new OfflineResultConfig();
            config.mExamName = mExamName;
            config.mScore = mScore;
            config.mPassed = mPassed;
            return config;
        }
    }
}
