/*
 * Carries the answer session id to the memory evaluation page. It is built through its Builder and
 * is Serializable, so it can go into an intent.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import java.io.Serializable;

/**
 * 记忆评测作答页的配置：作答会话
 */
public class EvaMemoryContainerConfig implements Serializable {

    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {

        private String mSessionId;

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Each call makes a new config; a session id that was never set stays null.
         */
        public EvaMemoryContainerConfig build() {
            EvaMemoryContainerConfig config = new EvaMemoryContainerConfig();
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
