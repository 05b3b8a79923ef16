/*
 * Holds the settings for the analysis screen: session id, director class, problem type, the
 * question to jump to, answer card, floating button settings, exam name and score display. Builder
 * collects values and copies them all onto a new instance in build. Plain construction leaves
 * every field at its Java default. The JsonProperty names map the fields for Jackson, and
 * Serializable lets an instance be serialized whole.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public final class StandardAnalyseContainerConfig implements Serializable {

    /**
     * Sent as the Intent extra by launch and used by the activity to fetch this config back from
     * ExpConfigManager.
     */
    @JsonProperty("session_id")
    private String mSessionId;
    // 导演演出类
    @JsonProperty("drama_director_class")
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    // 问题类型
    @JsonProperty("problem_type")
    private int mProblemType;
    // 定位到某道题ID
    @JsonProperty("location_question_id")
    private String mLocationQuestionId;

    // 是否显示答题卡
    @JsonProperty("show_answer_card")
    private boolean mShowAnswerCard;

    /**
     * When null, the presenter turns the feedback floating button off.
     */
    @JsonProperty("float_btn_config")
    private ExpFloatBtnConfig mFloatBtnConfig;

    @JsonProperty("exam_name")
    private String mExamName;

    @JsonProperty("is_show_question_score")
    private boolean mIsShowQuestionScore;

    public StandardAnalyseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public boolean isShowAnswerCard() {
        return mShowAnswerCard;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public String getExamName() {
        return mExamName;
    }

    public boolean isShowQuestionScore() {
        return mIsShowQuestionScore;
    }

    @Override
    public String toString() {
        // Only the first five fields appear here; float button config, exam name and score flag
        // are left out of the output.
        return "StandardAnalyseContainerConfig{" +
                "mSessionId='" + mSessionId + '\'' +
                ", mDramaDirectorClass=" + mDramaDirectorClass +
                ", mProblemType=" + mProblemType +
                ", mLocationQuestionId='" + mLocationQuestionId + '\'' +
                ", mShowAnswerCard=" + mShowAnswerCard +
                '}';
    }

    public static class Builder {
        private String mSessionId;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        /**
         * Default problem type 17 applies when setProblemType is never called; a config made with
         * the public no-argument constructor gets 0 instead.
         */
        private int mProblemType = 17;
        private String mLocationQuestionId;
        private boolean mShowAnswerCard;
        private ExpFloatBtnConfig mFloatBtnConfig;
        private String mExamName;

        /**
         * Score display defaults to true through the builder but false on a directly constructed
         * config.
         */
        private boolean mIsShowQuestionScore = true;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every builder field, including nulls and defaults, so a new field must be added
         * here as well as in the builder and the config.
         */
        private void applyConfig(StandardAnalyseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mDramaDirectorClass = mDramaDirectorClass;
            config.mProblemType = mProblemType;
            config.mLocationQuestionId = mLocationQuestionId;
            config.mShowAnswerCard = mShowAnswerCard;
            config.mFloatBtnConfig = mFloatBtnConfig;
            config.mExamName = mExamName;
            config.mIsShowQuestionScore = mIsShowQuestionScore;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            this.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setProblemType(int problemType) {
            this.mProblemType = problemType;
            return this;
        }

        public Builder setLocationQuestionId(String locationQuestionId) {
            this.mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setShowAnswerCard(boolean showAnswerCard) {
            this.mShowAnswerCard = showAnswerCard;
            return this;
        }

        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            this.mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        public Builder setExamName(String mExamName) {
            this.mExamName = mExamName;
            return this;
        }

        public Builder setIsShowQuestionScore(boolean isShowQuestionScore) {
            mIsShowQuestionScore = isShowQuestionScore;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's current values; setters called
         * afterwards don't affect configs already built, though object fields such as the float
         * button config are shared by reference.
         */
        public StandardAnalyseContainerConfig build() {
            StandardAnalyseContainerConfig config = new StandardAnalyseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
