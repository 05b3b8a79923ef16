/*
 * Serializable options for the course exercise reference page, holding the answer session and the
 * isMarkCando flag, set through a Builder.
 */
package com.nd.ele.android.exp.container.vp.exercise.refer;

import java.io.Serializable;

/**
 * 练习课程的参考作答页配置：作答会话、是否可自评会不会做
 */
public class ExCourseReferContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Stays false unless the builder sets it.
     */
    private boolean mIsMarkCando;

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    public static class Builder {

        /**
         * build returns this one instance every time, so setters applied after build still reach
         * the returned config.
         */
        private final ExCourseReferContainerConfig mConfig = new ExCourseReferContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setIsMarkCando(boolean isMarkCando) {
            mConfig.mIsMarkCando = isMarkCando;
            return this;
        }

        public ExCourseReferContainerConfig build() {
            return mConfig;
        }
    }
}
