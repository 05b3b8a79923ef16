package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * Serializable so it can be put in fragment arguments and restored.
 */
public class ResponseTitleBarConfig implements Serializable {

    private String mSessionId;

    private String mBackBtnText;

    public String getSessionId() {
        return mSessionId;
    }

    public String getBackBtnText() {
        return mBackBtnText;
    }

    public static class Builder {

        private String mSessionId;
        private String mBackBtnText;

        /**
         * Copies builder fields into a new config, so later builder changes do not alter configs
         * already built.
         */
        private void applyConfig(ResponseTitleBarConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mBackBtnText = mBackBtnText;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setBackBtnText(String backBtnText) {
            mBackBtnText = backBtnText;
            return this;
        }

        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig config = new ResponseTitleBarConfig();
            applyConfig(config);
            return config;
        }
    }
}
