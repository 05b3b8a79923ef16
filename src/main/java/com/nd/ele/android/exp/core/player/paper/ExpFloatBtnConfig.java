/*
 * Holds four on/off flags for the paper's floating button: hiding the answer card, the description
 * and paper submission, and showing feedback. Values are set on the nested Builder and copied into
 * a new instance by build(), and the instance offers only getters. The JsonProperty names let
 * Jackson map snake_case keys onto the private fields.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 试卷浮动按钮配置
 */
public final class ExpFloatBtnConfig implements Serializable {


    // 关闭答题卡
    @JsonProperty("dismiss_answer_card")
    private boolean mDismissAnswerCard;
    // 关闭试卷描述
    @JsonProperty("dismiss_description")
    private boolean mDismissDescription;
    // 关闭提交试卷
    @JsonProperty("dismiss_submit_paper")
    private boolean mDismissSubmitPaper;
    // 显示反馈
    @JsonProperty("show_feedback")
    private boolean mShowFeedback;

    /**
     * Leaves all four flags false; the FALSE branch never runs, so nothing else happens.
     */
    public ExpFloatBtnConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isDismissAnswerCard() {
        return mDismissAnswerCard;
    }

    public boolean isDismissDescription() {
        return mDismissDescription;
    }

    public boolean isDismissSubmitPaper() {
        return mDismissSubmitPaper;
    }

    public boolean isShowFeedback() {
        return mShowFeedback;
    }

    /**
     * Every flag starts false, and each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private boolean mDismissAnswerCard;
        private boolean mDismissDescription;
        private boolean mDismissSubmitPaper;
        private boolean mShowFeedback;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setDismissAnswerCard(boolean dismissAnswerCard) {
            this.mDismissAnswerCard = dismissAnswerCard;
            return this;
        }

        public Builder setDismissDescription(boolean dismissDescription) {
            this.mDismissDescription = dismissDescription;
            return this;
        }

        public Builder setDismissSubmitPaper(boolean dismissSubmitPaper) {
            this.mDismissSubmitPaper = dismissSubmitPaper;
            return this;
        }

        public Builder setShowFeedback(boolean showFeedback) {
            this.mShowFeedback = showFeedback;
            return this;
        }

        /**
         * Copies the current four flags into a fresh instance, so the builder can be reused and
         * changing it later leaves earlier results as they were.
         */
        public ExpFloatBtnConfig build() {
            ExpFloatBtnConfig floatBtnConfig = new ExpFloatBtnConfig();
            floatBtnConfig.mDismissAnswerCard = this.mDismissAnswerCard;
            floatBtnConfig.mDismissDescription = this.mDismissDescription;
            floatBtnConfig.mDismissSubmitPaper = this.mDismissSubmitPaper;
            floatBtnConfig.mShowFeedback = this.mShowFeedback;
            return floatBtnConfig;
        }
    }
}
