/*
 * Carries the per-session settings for the practice container from caller to activity to
 * presenter. It is Serializable so launch() can put it in an intent, and it has no setters.
 * Callers fill a Builder, and build() copies every builder field into a new instance through
 * applyConfig. Each build() returns a separate object, so one Builder can produce several configs.
 * Unset values fall back to the declared defaults: auto page change, paging and the floating
 * button are on; the next button, answer-card hiding, no-confirm submit and mark-cando are off;
 * strings are null.
 */
package com.nd.ele.android.exp.core.container.brush;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 标准刷题容器配置信息
 */

public class StandardBrushContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Null or empty means no result page after submit, because the activity tests it with
     * TextUtils.isEmpty.
     */
    private String mResultCmp;
    /**
     * Both event names use the same empty check: when the name is null or empty, the activity
     * sends nothing on submit or exit.
     */
    private String mSubmitPaperSuccessSdpEvent;
    private String mExitSdpEvent;
    private boolean mIsDismissAnswerCard;
    /**
     * These defaults match the Builder's. build() overwrites every field, so for a built config
     * the Builder's defaults are the ones that take effect.
     */
    private boolean mIsCanAutoChangePage = true;
    private boolean mIsShowNextBtn = false;
    private boolean mPagingEnable = true;
    private boolean mIsAllDoneSubmitNoConfirm;
    private boolean mIsShowFloatingBtn = true;
    private boolean mIsMarkCando;
    /**
     * Handed to the exit dialog as its text; may stay null.
     */
    private String mExitDialogContent;

    public StandardBrushContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getResultCmp() {
        return mResultCmp;
    }

    public String getSubmitPaperSuccessSdpEvent() {
        return mSubmitPaperSuccessSdpEvent;
    }

    public String getExitSdpEvent() {
        return mExitSdpEvent;
    }

    public boolean getDismissAnswerCard() {
        return mIsDismissAnswerCard;
    }

    public boolean getIsCanAutoChangePage() {
        return mIsCanAutoChangePage;
    }

    public boolean isShowNextBtn() {
        return mIsShowNextBtn;
    }

    public boolean getPagingEnable() {
        return mPagingEnable;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public boolean isShowFloatingBtn() {
        return mIsShowFloatingBtn;
    }

    public String getExitDialogContent() {
        return mExitDialogContent;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    @Override
    public String toString() {
        // Only the four string fields are listed; the flags and the exit dialog text are left out.
        return "StandardBrushContainerConfig{" +
                "mSessionId='" + mSessionId + '\'' +
                ", mResultCmp='" + mResultCmp + '\'' +
                ", mSubmitPaperSuccessSdpEvent='" + mSubmitPaperSuccessSdpEvent + '\'' +
                ", mExitSdpEvent='" + mExitSdpEvent + '\'' +
                '}';
    }

    /**
     * Collects settings through chained setters that each return this. A value that is never set
     * keeps the default declared below.
     */
    public static class Builder {
        private String mSessionId;
        private String mResultCmp;
        private String mSubmitPaperSuccessSdpEvent;
        private String mExitSdpEvent;
        private boolean mIsDismissAnswerCard;
        private boolean mIsCanAutoChangePage = true;
        private boolean mIsShowNextBtn = false;
        private boolean mPagingEnable = true;
        private boolean mIsAllDoneSubmitNoConfirm;
        private boolean mIsShowFloatingBtn = true;
        private boolean mIsMarkCando;
        private String mExitDialogContent;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置练习 sessionId
         */
        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * 设置result页面的组件，用于提交试卷成功后，结果页面的展现
         * 默认传空则不跳转结果页面
         */
        public Builder setResultCmp(String resultCmp) {
            this.mResultCmp = resultCmp;
            return this;
        }

        /**
         * 设置提交试卷成功后发送的sdp事件
         */
        public Builder setSubmitPaperSuccessSdpEvent(String submitPaperSuccessSdpEvent) {
            this.mSubmitPaperSuccessSdpEvent = submitPaperSuccessSdpEvent;
            return this;
        }

        /**
         * 设置退出当前练习界面时发送的sdp事件
         */
        public Builder setExitSdpEvent(String exitSdpEvent) {
            this.mExitSdpEvent = exitSdpEvent;
            return this;
        }

        /**
         * 设置悬浮按钮是否隐藏答题卡 (true:隐藏)
         */
        public Builder setDismissAnswerCard(boolean isDismissAnswerCard) {
            this.mIsDismissAnswerCard = isDismissAnswerCard;
            return this;
        }

        /**
         * 设置是否可自动翻页 (true:可自动翻页)
         */
        public Builder setIsCanAutoChangePage(boolean isCanAutoChangePage) {
            this.mIsCanAutoChangePage = isCanAutoChangePage;
            return this;
        }

        /**
         * 设置是否展示下一题按钮 (true:展示)
         */
        public Builder setIsShowNextBtn(boolean isShowNextBtn) {
            this.mIsShowNextBtn = isShowNextBtn;
            return this;
        }

        /**
         * 设置是否可换页 (true:可翻页)
         */
        public Builder setPagingEnable(boolean pagingEnable) {
            this.mPagingEnable = pagingEnable;
            return this;
        }

        /**
         * 设置全部作答完毕之后是否不经用户确认直接交卷
         */
        public Builder setIsAllDoneSubmitNoConfirm(boolean isAllDoneSubmitNoConfirm) {
            this.mIsAllDoneSubmitNoConfirm = isAllDoneSubmitNoConfirm;
            return this;
        }

        /**
         * 设置是否显示悬浮按钮
         */
        public Builder setShowFloatingBtn(boolean isShowFloatingBtn) {
            this.mIsShowFloatingBtn = isShowFloatingBtn;
            return this;
        }

        /**
         * 设置退出弹框内容
         */
        public Builder setExitDialogContent(String exitDialogContent) {
            this.mExitDialogContent = exitDialogContent;
            return this;
        }

        /**
         * 设置是否支持“我会了”标记功能
         *
         * @param isMarkCando true:支持"我会了"标记
         */
        public Builder setIsMarkCando(boolean isMarkCando) {
            this.mIsMarkCando = isMarkCando;
            return this;
        }

        /**
         * Creates a fresh config on each call, so setter calls made on this builder afterwards do
         * not change configs already built.
         */
        public StandardBrushContainerConfig build() {
            StandardBrushContainerConfig config = new StandardBrushContainerConfig();
            applyConfig(config);
            return config;
        }

        /**
         * Copies all twelve fields. A field added to both classes has to be copied here as well,
         * or built configs keep the config's own default for it.
         */
        private void applyConfig(StandardBrushContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mResultCmp = mResultCmp;
            config.mSubmitPaperSuccessSdpEvent = mSubmitPaperSuccessSdpEvent;
            config.mExitSdpEvent = mExitSdpEvent;

            config.mIsDismissAnswerCard = mIsDismissAnswerCard;
            config.mIsCanAutoChangePage = mIsCanAutoChangePage;
            config.mIsShowNextBtn = mIsShowNextBtn;
            config.mPagingEnable = mPagingEnable;
            config.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
            config.mIsShowFloatingBtn = mIsShowFloatingBtn;
            config.mExitDialogContent = mExitDialogContent;
            config.mIsMarkCando = mIsMarkCando;
        }
    }
}
