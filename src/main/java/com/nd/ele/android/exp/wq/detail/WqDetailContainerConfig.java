/*
 * Holds everything the detail screen needs and is passed as a single Serializable inside a
 * fragment Bundle. No setters are exposed: values enter only through Builder, whose applyConfig
 * writes straight into the private fields. Java serialization of this object also serializes the
 * list and the WrongQuestionConfig it references, so those runtime objects must be serializable
 * too.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.io.Serializable;
import java.util.List;

public class WqDetailContainerConfig implements Serializable {
    private List<WrongQuestion> wrongQuestions;
    /**
     * The overall number of wrong questions, which can be larger than the number held in
     * wrongQuestions.
     */
    private int total;
    /**
     * A 0-based index into the questions.
     */
    private int currentIndex;
    private String component;
    private WrongQuestionConfig wrongQuestionConfig;
    private String mUserId;

    public WqDetailContainerConfig() {
    }

    public int getTotal() {
        return total;
    }

    public List<WrongQuestion> getWrongQuestions() {
        return wrongQuestions;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getComponent() {
        return component;
    }

    public WrongQuestionConfig getWrongQuestionConfig() {
        return wrongQuestionConfig;
    }

    public String getUserId() {
        return mUserId;
    }

    public static class Builder {
        private List<WrongQuestion> wrongQuestions;
        private int currentIndex;
        private String component;
        private int total;
        private WrongQuestionConfig wrongQuestionConfig;
        private String mUserId;

        /**
         * Each call creates a new instance from the current builder values, so one builder can
         * produce several configs.
         */
        public WqDetailContainerConfig build() {
            WqDetailContainerConfig wqDetailContainerConfig = new WqDetailContainerConfig();
            applyConfig(wqDetailContainerConfig);
            return wqDetailContainerConfig;
        }

        /**
         * Only references are assigned, so the config and the builder share the same list object.
         */
        private void applyConfig(WqDetailContainerConfig wqDetailContainerConfig) {
            wqDetailContainerConfig.wrongQuestions = wrongQuestions;
            wqDetailContainerConfig.currentIndex = currentIndex;
            wqDetailContainerConfig.total = total;
            wqDetailContainerConfig.component = component;
            wqDetailContainerConfig.wrongQuestionConfig = wrongQuestionConfig;
            wqDetailContainerConfig.mUserId = mUserId;
        }

        /**
         * A builder field that is never set stays null or 0 in the built config.
         */
        public Builder setWrongQuestions(List<WrongQuestion> wrongQuestions) {
            this.wrongQuestions = wrongQuestions;
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setComponent(String component) {
            this.component = component;
            return this;
        }

        public Builder setTotal(int total) {
            this.total = total;
            return this;
        }

        public Builder setWrongQuestionConfig(WrongQuestionConfig wrongQuestionConfig) {
            this.wrongQuestionConfig = wrongQuestionConfig;
            return this;
        }

        public Builder setUserId(String userId) {
            this.mUserId = userId;
            return this;
        }
    }


}
