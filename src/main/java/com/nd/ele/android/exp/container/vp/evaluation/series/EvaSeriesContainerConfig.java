/*
 * Serializable holder of the series evaluation page's answer session id, filled only through its
 * nested Builder because the field has no setter.
 */
package com.nd.ele.android.exp.container.vp.evaluation.series;

import java.io.Serializable;

/**
 * 系列评测作答页的配置：作答会话
 */
public class EvaSeriesContainerConfig implements Serializable {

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

        public EvaSeriesContainerConfig build() {
            EvaSeriesContainerConfig config = new EvaSeriesContainerConfig();
            // Each build call copies the builder's value into a new config, so setter calls made
            // after build do not change configs already built.
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
