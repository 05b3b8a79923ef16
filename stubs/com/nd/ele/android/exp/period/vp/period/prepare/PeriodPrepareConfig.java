// Stand-in for the periodic exam prepare page's config (its package holds no file of the sources;
// ExpPlatformHelper builds it for exam_prepare): the periodic exam id the page opens with.
package com.nd.ele.android.exp.period.vp.period.prepare;

import java.io.Serializable;

public class PeriodPrepareConfig implements Serializable {

    private String mPeriodExamId;

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    @Override
    public String toString() {
        return "periodic_exam_id=" + mPeriodExamId;
    }

    public static class Builder {

        private final PeriodPrepareConfig mConfig = new PeriodPrepareConfig();

        public Builder setPeriodExamId(String periodExamId) {
            mConfig.mPeriodExamId = periodExamId;
            return this;
        }

        public PeriodPrepareConfig build() {
            return mConfig;
        }
    }
}
