/*
 * Holds the session id and response type a response page is opened with. The private constructor
 * leaves the Builder as the only way to make one, and being Serializable it can travel in an
 * Intent or Bundle.
 */
package com.nd.ele.android.exp.wq.response;

import java.io.Serializable;
import java.util.List;

/**
 * What the page is opened with (built by its Builder).
 */
public class WqResponseContainerConfig implements Serializable {

    private String mSessionId;

    private int mResponseType;

    private WqResponseContainerConfig() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {

        private String mSessionId;

        private int mResponseType;

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }

        /**
         * Copies the values at build time, so the builder can be reused; fields never set stay
         * null and 0.
         */
        public WqResponseContainerConfig build() {
            WqResponseContainerConfig config = new WqResponseContainerConfig();
            config.mSessionId = mSessionId;
            config.mResponseType = mResponseType;
            return config;
        }
    }
}
