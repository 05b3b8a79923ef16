/*
 * Carries what the barrier result page needs from the screen that opens it: a level id, its answer
 * session id and a nullable latest answer time. Instances come only from the nested Builder, which
 * copies its three fields into a new object on build(). Being Serializable, a config can be put
 * into an Intent or Bundle as an extra.
 */
package com.nd.ele.android.barrier.main.vp.result;

import java.io.Serializable;

/**
 * What the barrier result page shows: the level, its answer session and the time of the user's latest answer.
 */
public class BarrierResultConfig implements Serializable {

    private String mBarrierId;

    private String mSessionId;

    /**
     * Boxed so that an unset time stays null instead of becoming 0; callers that need a number
     * must handle null.
     */
    private Long mUserLatestAnswerTime;

    /**
     * Private so that configs are made only through Builder.build().
     */
    private BarrierResultConfig() {
    }

    public String getBarrierId() {
        return mBarrierId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    @Override
    public String toString() {
        return "BarrierResultConfig{barrierId=" + mBarrierId + ", sessionId=" + mSessionId
                + ", userLatestAnswerTime=" + mUserLatestAnswerTime + "}";
    }

    public static class Builder {

        private String mBarrierId;

        private String mSessionId;

        private Long mUserLatestAnswerTime;

        public Builder setBarrierId(String barrierId) {
            mBarrierId = barrierId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        /**
         * Each call makes a fresh config from the builder's current values, so one builder can
         * produce several configs; fields never set stay null.
         */
        public BarrierResultConfig build() {
            BarrierResultConfig config = new BarrierResultConfig();
            config.mBarrierId = mBarrierId;
            config.mSessionId = mSessionId;
            config.mUserLatestAnswerTime = mUserLatestAnswerTime;
            return config;
        }
    }
}
