// Stand-in for the ability-test module's result page settings (the module is absent from the sources):
// the answered session and the time of the user's latest answer.
package com.nd.ele.android.exp.ability.vp.result;

import java.io.Serializable;

public class AbilityResultConfig implements Serializable {

    private String mSessionId;
    private Long mUserLatestAnswerTime;

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public static class Builder {

        private final AbilityResultConfig mConfig = new AbilityResultConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public AbilityResultConfig build() {
            return mConfig;
        }
    }
}
