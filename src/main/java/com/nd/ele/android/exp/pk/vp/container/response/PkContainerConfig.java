/*
 * Carries what the PK answer page is opened with. The builder writes straight into one config
 * instance, and build hands that same instance back.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import java.io.Serializable;

/**
 * PK 作答页配置：PK、作答人名字、是否首次作答；挑战时还有对手和挑战标记
 */
public class PkContainerConfig implements Serializable {

    private String mPkId;
    private String mName;
    private boolean mFirstAnswer;
    /**
     * Stays 0 unless it is set. PkContainerActivity reads it only when mPkChallenge is true.
     */
    private long mRivalId;
    private boolean mPkChallenge;

    public String getPkId() {
        return mPkId;
    }

    public String getName() {
        return mName;
    }

    public boolean isFirstAnswer() {
        return mFirstAnswer;
    }

    public long getRivalId() {
        return mRivalId;
    }

    public boolean isPkChallenge() {
        return mPkChallenge;
    }

    public static class Builder {

        /**
         * Created once per builder, so every build call returns this same object.
         */
        private final PkContainerConfig mConfig = new PkContainerConfig();

        public Builder setPkId(String pkId) {
            mConfig.mPkId = pkId;
            return this;
        }

        public Builder setName(String name) {
            mConfig.mName = name;
            return this;
        }

        public Builder setFirstAnswer(boolean firstAnswer) {
            mConfig.mFirstAnswer = firstAnswer;
            return this;
        }

        public Builder setRivalId(long rivalId) {
            mConfig.mRivalId = rivalId;
            return this;
        }

        public Builder setPkChallenge(boolean pkChallenge) {
            mConfig.mPkChallenge = pkChallenge;
            return this;
        }

        public PkContainerConfig build() {
            // No copy is made, so setter calls after build still change a config that was already
            // returned.
            return mConfig;
        }
    }
}
