/*
 * Carries the exam id and name to the offline history list page as a Serializable value. It can
 * only be made through its Builder, and once built it has no setters.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import java.io.Serializable;
import java.util.List;

/**
 * What the page is opened with (built by its Builder).
 */
public class OfflineHistoryListConfig implements Serializable {

    private String mOnlineExamId;

    private String mExamName;

    private OfflineHistoryListConfig() {
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    public static class Builder {

        private String mOnlineExamId;

        private String mExamName;

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        /**
         * Copies the builder's current values, so calling a setter after build does not change a
         * config that has already been built. Any field never set stays null.
         */
        public OfflineHistoryListConfig build() {
            OfflineHistoryListConfig config = new OfflineHistoryListConfig();
            config.mOnlineExamId = mOnlineExamId;
            config.mExamName = mExamName;
            return config;
        }
    }
}
