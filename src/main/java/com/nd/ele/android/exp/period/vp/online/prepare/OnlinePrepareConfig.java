/*
 * Carries what the online prepare page opens with: the exam id to fetch, the page type and an
 * optional detail that has already been loaded. OnlinePreparePresenter shows that detail at once
 * and fetches by the id. Instances are made only through the Builder.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import java.io.Serializable;
import java.util.List;

import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;

/**
 * What the page is opened with (built by its Builder).
 */
public class OnlinePrepareConfig implements Serializable {

    private String mOnlineExamId;

    private Type mType;

    /**
     * Lets the page show a detail before its own request returns. Serializing a config with a
     * detail set needs OnlineExamDetail to be Serializable, or Java serialization throws.
     */
    private OnlineExamDetail mOnlineExamDetail;

    private OnlinePrepareConfig() {
    }

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public Type getType() {
        return mType;
    }

    public OnlineExamDetail getOnlineExamDetail() {
        return mOnlineExamDetail;
    }

    public static class Builder {

        private String mOnlineExamId;

        private Type mType;

        private OnlineExamDetail mOnlineExamDetail;

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        public Builder setOnlineExamDetail(OnlineExamDetail onlineExamDetail) {
            mOnlineExamDetail = onlineExamDetail;
            return this;
        }

        /**
         * Fields never set stay null, and the presenter then sends a null id or shows the loading
         * indicator instead.
         */
        public OnlinePrepareConfig build() {
            OnlinePrepareConfig config = new OnlinePrepareConfig();
            config.mOnlineExamId = mOnlineExamId;
            config.mType = mType;
            config.mOnlineExamDetail = mOnlineExamDetail;
            return config;
        }
    }

    /**
     * Which prepare page: an online exam's.
     */
    public enum Type {
        /**
         * This is the only type, so getType returns either ONLINE or null.
         */
        ONLINE
    }
}
