/*
 * Holds the two values the period history list is opened with: the period exam id and the pass
 * model.
 */
package com.nd.ele.android.exp.period.vp.period.history;

import java.io.Serializable;
import java.util.List;

/**
 * What the page is opened with (built by its Builder).
 */
public class PeriodHistoryListConfig implements Serializable {

    private String mPeriodExamId;

    /**
     * Stays 0 if the builder never sets it.
     */
    private int mPassModel;

    private PeriodHistoryListConfig() {
    }

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    public int getPassModel() {
        return mPassModel;
    }

    public static class Builder {

        private String mPeriodExamId;

        private int mPassModel;

        public Builder setPeriodExamId(String periodExamId) {
            mPeriodExamId = periodExamId;
            return this;
        }

        public Builder setPassModel(int passModel) {
            mPassModel = passModel;
            return this;
        }

        /**
         * Copies the builder's fields into a new instance, so later setter calls on the builder do
         * not change configs that were already built.
         */
        public PeriodHistoryListConfig build() {
            PeriodHistoryListConfig config = new PeriodHistoryListConfig();
            config.mPeriodExamId = mPeriodExamId;
            config.mPassModel = mPassModel;
            return config;
        }
    }
}
