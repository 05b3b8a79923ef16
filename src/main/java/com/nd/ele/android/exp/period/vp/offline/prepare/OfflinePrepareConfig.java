/*
 * Serializable holder for the exam id that the offline preparation presenter loads. It is filled
 * through the nested Builder, and its getter returns whatever id the builder was given.
 */
package com.nd.ele.android.exp.period.vp.offline.prepare;

import java.io.Serializable;

public class OfflinePrepareConfig implements Serializable {
    private String mOfflineExamId;

    /**
     * Returns the value set by Builder.setOfflineExamId, or null if none was set; the presenter
     * reads it once in its constructor.
     */
    public String getOnlineExamId() {
        return mOfflineExamId;
    }

    public static class Builder {
        private String mOfflineExamId;

        private void apply(OfflinePrepareConfig config) {
            config.mOfflineExamId = mOfflineExamId;
        }

        public Builder setOfflineExamId(String offlineExamId) {
            mOfflineExamId = offlineExamId;
            return this;
        }

        /**
         * Each call creates a new config and copies in the builder's current id, so one builder
         * can produce several independent configs.
         */
        public OfflinePrepareConfig build() {
            OfflinePrepareConfig onlinePrepareConfig = new OfflinePrepareConfig();
            apply(onlinePrepareConfig);
            return onlinePrepareConfig;
        }
    }
}
