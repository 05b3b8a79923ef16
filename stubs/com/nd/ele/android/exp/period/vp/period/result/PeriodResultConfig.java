// Stand-in for the periodic exam result page's config (its package holds no file of the sources; ExpPlatformHelper
// and PeriodHistoryListActivity build it): the session, whether to offer a restart, the latest answer time.
package com.nd.ele.android.exp.period.vp.period.result;

import java.io.Serializable;

public class PeriodResultConfig implements Serializable {

    private String mSessionId;
    private boolean mShowRestartBtn;
    private Long mUserLatestAnswerTime;

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isShowRestartBtn() {
        return mShowRestartBtn;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    @Override
    public String toString() {
        return "session_id=" + mSessionId + "\nshow_restart_button=" + mShowRestartBtn
                + "\nuser_latest_answer_time=" + mUserLatestAnswerTime;
    }

    public static class Builder {

        private final PeriodResultConfig mConfig = new PeriodResultConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setShowRestartBtn(boolean showRestartBtn) {
            mConfig.mShowRestartBtn = showRestartBtn;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public PeriodResultConfig build() {
            return mConfig;
        }
    }
}
