/*
 * Serializable options for the course exercise analysis page, set through a Builder that writes
 * straight into one config instance; question scores are shown unless the builder turns them off.
 */
package com.nd.ele.android.exp.container.vp.exercise.analyse;

import java.io.Serializable;

/**
 * 练习课程的解析页配置：作答会话、课程与其标签、是否显示题目分数
 */
public class ExCourseAnalyseContainerConfig implements Serializable {

    private String mSessionId;
    private String mCourseId;
    private String mTagType;
    private String mTagValue;
    /**
     * Defaults to true, so a config built without setIsShowQuestionScore still shows scores on the
     * analysis page.
     */
    private boolean mIsShowQuestionScore = true;

    public String getSessionId() {
        return mSessionId;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public boolean isShowQuestionScore() {
        return mIsShowQuestionScore;
    }

    public static class Builder {

        /**
         * The builder owns a single config and build returns that same object, so two build calls
         * give one shared instance and setters called after build change it too.
         */
        private final ExCourseAnalyseContainerConfig mConfig = new ExCourseAnalyseContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mConfig.mCourseId = courseId;
            return this;
        }

        public Builder setTagType(String tagType) {
            mConfig.mTagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            mConfig.mTagValue = tagValue;
            return this;
        }

        public Builder setIsShowQuestionScore(boolean isShowQuestionScore) {
            mConfig.mIsShowQuestionScore = isShowQuestionScore;
            return this;
        }

        public ExCourseAnalyseContainerConfig build() {
            return mConfig;
        }
    }
}
