/*
 * Holds the settings a paper player reads: the answer session, the paper parts, the submit-button
 * mode, paging, delays, the timer, display flags and an optional director class. Callers fill an
 * ExpCoreConfig.Builder and call build(), which creates an empty config and copies every builder
 * field into it through applyConfig; the config then exposes those values through getters. After
 * building, only the location question id and the mark flag can change, through two setters that
 * write straight into the config. The float-button settings come from ExpFloatBtnConfig, and a
 * default one is created on first read if none was given.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷播放器相关配置类
 */
public final class ExpCoreConfig implements Serializable {

    /**
     * 提交按钮类型
     */
    public class SubmitAnswerBtnType {
        /**
         * 不显示提交按钮
         */
        public static final int NONE = 0;
        /**
         * 显示全部题目的提交按钮
         */
        public static final int ALL = 1;
        /**
         *  除了单选题外都显示提交按钮
         */
        public static final int EXCEPT_SINGLE_CHOICE = 2;

        /**
         * Boolean.FALSE unboxes to false, so the print never runs and constructing this type does
         * nothing. Because the class is not static, creating one needs an enclosing ExpCoreConfig,
         * but the int constants are static and are read without any instance.
         */
        public SubmitAnswerBtnType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    // 答题session
    private String mSessionId;
    // 试卷内容
    private List<Paper.Part> mPaperParts;
    // 是否显示提交按钮
    private int mShowSubmitAnswerBtn;
    // 题目界面是否支持翻页
    private boolean mPagingEnable;
    // 答题状态
    private int mProblemType;
    // 提交后下一题延迟时间
    private long mNextQuizDelayMs;
    // 是否默认启动服务器计时
    private boolean mIsStartRemoteTimer;
    // 是否直接静默提交(作答完成后不需要用户点击提交按钮)
    private boolean mIsAllDoneSubmitNoConfirm;
    // DramaDirector类【可选】
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    // 是否显示翻页器【默认不显示】
    private boolean mShowPositionIndicator;
    // 答案空白时，正确结果显示空白问答并自动跳转下一题
    private boolean mBlankRightResultAndAutoNext;
    // 不允许提交未作答题目
    private boolean mNotAllowSubmitUndoQuiz;
    // 每一题提交成功后的延迟时间
    private long mSubmitSuccessDelayMs;
    // 是否显示题目下方「加入错题集」按钮
    private boolean mIsShowAddWrongSetBtn;
    // 是否开启答案分发
    private boolean mOpenAnswerDispatcher;
    // 是否显示悬浮按钮
    private boolean mIsShowFloatingBtn;
    // 下一题提示语
    private String mResponseDescribe;
    // 悬浮按钮配置
    private ExpFloatBtnConfig mFloatBtnConfig;
    // 所在题目的Id
    private String mLocationQuestionId;
    /**
     * Stays null unless the builder's setExamName was called.
     */
    private String mExamName;
    // 是否可以在答案符合或者不符合时直接进入下一题
    private boolean mCanAutoChangePage = true;
    // 在答案符合或者不符合时在提交按钮处显示“下一题”，点击“下一题”后进入下一题
    private boolean mIsShowNextBtn = false;
    // 不显示底部的白色滚动箭头
    private boolean mIsDismissBottomScrollArrowhead;
    // 复合题不显示分隔线
    private boolean mIsDismissCompositeSeparate;
    // 答错标记为可以(圈作)
    private boolean mIsMarkCando = true;
    //显示题目分数
    private boolean mIsShowQuestionScore = true;


    /**
     * A config made here gets plain Java defaults (false, 0, null) apart from the explicit
     * initialisers above, so it differs from a built one: here paging and the remote timer are off
     * and the next-quiz delay is 0, while a fresh builder gives true, true and 500 ms. The FALSE
     * branch never runs.
     */
    public ExpCoreConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the same list object that was handed to the builder, so later changes to that list
     * show up here.
     */
    public List<Paper.Part> getPaperParts() {
        return mPaperParts;
    }

    /**
     * Returns whatever int the builder stored; with no setter call this is 0, which is NONE, and
     * values outside the three constants pass through unchanged.
     */
    public int getShowSubmitAnswerBtn() {
        return mShowSubmitAnswerBtn;
    }

    /**
     * True for a built config unless turned off, but false for one made with the bare constructor.
     */
    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public int getProblemType() {
        return mProblemType;
    }

    /**
     * 500 for a built config when unset, and 0 only for one made with the bare constructor.
     */
    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    /**
     * True for a built config unless turned off, and false from the bare constructor.
     */
    public boolean isStartRemoteTimer() {
        return mIsStartRemoteTimer;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    /**
     * Null unless a director class was set; this holds a Class object, not an instance.
     */
    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public boolean isShowPositionIndicator() {
        return mShowPositionIndicator;
    }

    public boolean isBlankRightResultAndAutoNext() {
        return mBlankRightResultAndAutoNext;
    }

    public boolean isNotAllowSubmitUndoQuiz() {
        return mNotAllowSubmitUndoQuiz;
    }

    /**
     * The builder never stores zero or a negative value, so a built config holds either 0 or a
     * positive delay.
     */
    public long getSubmitSuccessDelayMs() {
        return mSubmitSuccessDelayMs;
    }

    public boolean isShowAddWrongSetBtn() {
        return mIsShowAddWrongSetBtn;
    }

    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public boolean isShowFloatingBtn() {
        return mIsShowFloatingBtn;
    }

    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    @NotNull
    public ExpFloatBtnConfig getFloatBtnConfig() {
        // Lazily fills in a builder-default instance with all four flags false, so callers never
        // get null; the first call writes the field, and later calls return that same object.
        if (mFloatBtnConfig == null) {
            mFloatBtnConfig = new ExpFloatBtnConfig.Builder().build();
        }
        return mFloatBtnConfig;
    }

    /**
     * 设置答题器跳转到某一题。跳到某题：设置为题目ID  不跳转：设置为null
     * @param locationQuestionId 题目的id
     */
    public void setLocationQuestionId(String locationQuestionId) {
        // Written directly with no check, overwriting any id given through the builder; all later
        // reads see the new value.
        this.mLocationQuestionId = locationQuestionId;
    }

    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public String getExamName() {
        return mExamName;
    }

    /**
     * @return 是否可以在答案符合或者不符合时直接进入下一题
     */
    public boolean isCanAutoChangePage() {
        return mCanAutoChangePage;
    }

    /**
     * @return true: 在答案符合或者不符合时在提交按钮处显示“下一题”，点击“下一题”后进入下一题的具体实现；false: 默认不进行处理
     */
    public boolean isShowNextBtn() {
        return mIsShowNextBtn;
    }

    /**
     * @return true: 不显示底部的白色滚动箭头
     */
    public boolean isDismissBottomScrollArrowhead() {
        return mIsDismissBottomScrollArrowhead;
    }

    /**
     * @return true: 复合题不显示分隔线
     */
    public boolean isDismissCompositeSeparate() {
        return mIsDismissCompositeSeparate;
    }

    /**
     * @return true: 答错标记为可以, false: 不标记
     */
    public boolean isMarkCando() {
        // True by default both here and in the builder.
        return mIsMarkCando;
    }

    /**
     * @return true: 显示题目分数, false: 不显示题目分数
     */
    public boolean isShowQuestionScore() {
        return  mIsShowQuestionScore;
    }

    /**
     * 设置是否标记为可对可错
     * @param markCando true: 答错标记为可以, false: 不标记
     */
    public ExpCoreConfig setIsMarkCando(boolean markCando) {
        // Overrides the value taken from the builder after build, and returns this so calls can be
        // chained on the config itself.
        this.mIsMarkCando = markCando;
        return this;
    }

    /**
     * Each setter stores its argument unchanged and returns the builder for chaining. The builder
     * keeps its values after build(), so it can produce several configs, which then share the same
     * list and float-button objects.
     */
    public static class Builder {
        private String mSessionId;
        private List<Paper.Part> mPaperParts;
        private int mShowSubmitAnswerBtn;
        /**
         * Paging starts enabled here, whereas a bare ExpCoreConfig has it false.
         */
        private boolean mPagingEnable = true;
        private int mProblemType;
        /**
         * Default next-quiz delay of 500 ms; the bare config has 0.
         */
        private long mNextQuizDelayMs = 500L;
        /**
         * The remote timer starts on here, but off in a bare config.
         */
        private boolean mIsStartRemoteTimer = true;
        private boolean mIsAllDoneSubmitNoConfirm;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        private boolean mShowPositionIndicator;
        private boolean mBlankRightResultAndAutoNext;
        private boolean mNotAllowSubmitUndoQuiz;
        /**
         * Starts at 0; setSubmitSuccessDelayMs can only replace it with a positive value.
         */
        private long mSubmitSuccessDelayMs;
        private boolean mIsShowAddWrongSetBtn;
        private boolean mOpenAnswerDispatcher;
        private boolean mIsShowFloatingBtn;
        private String mResponseDescribe;
        /**
         * Left null unless set; the config then builds an all-false default on its first
         * getFloatBtnConfig call.
         */
        private ExpFloatBtnConfig mFloatBtnConfig;
        private String mLocationQuestionId;
        private String mExamName;
        private boolean mCanAutoChangePage = true;
        private boolean mIsShowNextBtn = false;
        private boolean mIsDismissBottomScrollArrowhead;
        private boolean mIsDismissCompositeSeparate;
        private boolean mIsMarkCando = true;
        private boolean mIsShowQuestionScore = true;


        /**
         * The FALSE branch never runs, so a new builder holds only the field initialisers above.
         */
        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * Stores the reference, not a copy; every config built afterwards holds this same list.
         */
        public Builder setPaperParts(List<Paper.Part> paperParts) {
            this.mPaperParts = paperParts;
            return this;
        }

        /**
         * No range check: any int is stored, including values other than the three
         * SubmitAnswerBtnType constants.
         */
        public Builder setShowSubmitAnswerBtn(int showSubmitAnswerBtn) {
            this.mShowSubmitAnswerBtn = showSubmitAnswerBtn;
            return this;
        }

        public Builder setPagingEnable(boolean pagingEnable) {
            this.mPagingEnable = pagingEnable;
            return this;
        }

        public Builder setProblemType(int problemType) {
            this.mProblemType = problemType;
            return this;
        }

        public Builder setNextQuizDelayMs(long nextQuizDelayMs) {
            this.mNextQuizDelayMs = nextQuizDelayMs;
            return this;
        }

        public Builder setStartRemoteTimer(boolean startRemoteTimer) {
            this.mIsStartRemoteTimer = startRemoteTimer;
            return this;
        }

        public Builder setAllDoneSubmitNoConfirm(boolean boo) {
            this.mIsAllDoneSubmitNoConfirm = boo;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            this.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setShowPositionIndicator(boolean showPositionIndicator) {
            this.mShowPositionIndicator = showPositionIndicator;
            return this;
        }

        /**
         * 答案空白时，正确结果显示空白问答并自动跳转下一题
         */
        public Builder setBlankRightResultAndAutoNext(boolean blankRightResultAndAutoNext) {
            this.mBlankRightResultAndAutoNext = blankRightResultAndAutoNext;
            return this;
        }

        /**
         * 不允许提交未作答题目
         */
        public Builder setNotAllowSubmitUndoQuiz(boolean notAllowSubmitUndoQuiz) {
            this.mNotAllowSubmitUndoQuiz = notAllowSubmitUndoQuiz;
            return this;
        }

        /**
         * 设置每一题提交成功后的延迟时间, 单位：毫秒；非正数时不修改
         */
        public Builder setSubmitSuccessDelayMs(long submitSuccessDelayMs) {
            // Zero or negative values are ignored and the earlier value is kept:
            // setSubmitSuccessDelayMs(300) followed by setSubmitSuccessDelayMs(-1) leaves 300, and
            // a first call with 0 leaves the default 0.
            if (submitSuccessDelayMs > 0L) {
                this.mSubmitSuccessDelayMs = submitSuccessDelayMs;
            }
            return this;
        }

        public Builder setShowAddWrongSetBtn(boolean b) {
            mIsShowAddWrongSetBtn = b;
            return this;
        }

        public Builder setOpenAnswerDispatcher(boolean openAnswerDispatcher) {
            this.mOpenAnswerDispatcher = openAnswerDispatcher;
            return this;
        }

        /**
         * 显示悬浮按钮
         */
        public Builder setShowFloatingBtn(boolean boo) {
            this.mIsShowFloatingBtn = boo;
            return this;
        }

        public Builder setResponseDescribe(String responseDescribe) {
            this.mResponseDescribe = responseDescribe;
            return this;
        }

        /**
         * Passing null keeps the field null, and the config then supplies an all-false default on
         * first read.
         */
        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            this.mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        public Builder setLocationQuestionId(String locationQuestionId) {
            mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setExamName(String name) {
            this.mExamName = name;
            return this;
        }

        /**
         * @param canAutoChageToNextPage 是否可以在答案符合或者不符合时直接进入下一题
         */
        public Builder setCanAutoChangePage(boolean canAutoChageToNextPage) {
            this.mCanAutoChangePage = canAutoChageToNextPage;
            return this;
        }

        /**
         *
         * @param isShowNextBtn
         * true: 在答案符合或者不符合时在提交按钮处显示“下一题”，点击“下一题”后进入下一题的具体实现
         * false: 默认不进行处理
         */
        public Builder setIsShowNextBtn(boolean isShowNextBtn) {
            this.mIsShowNextBtn = isShowNextBtn;
            return this;
        }

        /**
         * 不显示底部的白色滚动箭头
         */
        public Builder setDismissBottomScrollArrowhead(boolean bool) {
            this.mIsDismissBottomScrollArrowhead = bool;
            return this;
        }

        /**
         * 复合题不显示分隔线
         */
        public Builder setDismissCompositeSeparate(boolean bool) {
            this.mIsDismissCompositeSeparate = bool;
            return this;
        }

        /**
         * 设置是否标记为可对可错
         * @param bool true: 答错标记为可以, false: 不标记
         */
        public Builder setIsMarkCando(boolean bool) {
            this.mIsMarkCando = bool;
            return this;
        }

        /**
         * 设置是否显示題目分数
         * @param bool true: 显示题目分数, false: 不显示题目分数
         */
        public Builder setIsShowQuestionScore(boolean bool) {
            this.mIsShowQuestionScore = bool;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so calling build twice
         * gives two separate configs, and later setter calls do not reach configs already built.
         */
        public ExpCoreConfig build() {
            ExpCoreConfig config = new ExpCoreConfig();
            applyConfig(config);
            return config;
        }

        /**
         * Copies all 26 fields one by one, and the list, class and float-button config are copied
         * by reference. A field added to both classes must also be copied here, or built configs
         * keep the bare-constructor default.
         */
        private void applyConfig(ExpCoreConfig config) {
            config.mSessionId = this.mSessionId;
            config.mPaperParts = this.mPaperParts;
            config.mShowSubmitAnswerBtn = this.mShowSubmitAnswerBtn;
            config.mPagingEnable = this.mPagingEnable;
            config.mProblemType = this.mProblemType;
            config.mNextQuizDelayMs = this.mNextQuizDelayMs;
            config.mIsStartRemoteTimer = this.mIsStartRemoteTimer;
            config.mIsAllDoneSubmitNoConfirm = this.mIsAllDoneSubmitNoConfirm;
            config.mDramaDirectorClass = this.mDramaDirectorClass;
            config.mShowPositionIndicator = this.mShowPositionIndicator;
            config.mBlankRightResultAndAutoNext = this.mBlankRightResultAndAutoNext;
            config.mNotAllowSubmitUndoQuiz = this.mNotAllowSubmitUndoQuiz;
            config.mSubmitSuccessDelayMs = this.mSubmitSuccessDelayMs;
            config.mIsShowAddWrongSetBtn = this.mIsShowAddWrongSetBtn;
            config.mOpenAnswerDispatcher = this.mOpenAnswerDispatcher;
            config.mIsShowFloatingBtn = this.mIsShowFloatingBtn;
            config.mResponseDescribe = this.mResponseDescribe;
            config.mFloatBtnConfig = this.mFloatBtnConfig;
            config.mLocationQuestionId = this.mLocationQuestionId;
            config.mExamName = this.mExamName;
            config.mCanAutoChangePage = this.mCanAutoChangePage;
            config.mIsShowNextBtn = this.mIsShowNextBtn;
            config.mIsDismissBottomScrollArrowhead = this.mIsDismissBottomScrollArrowhead;
            config.mIsDismissCompositeSeparate = this.mIsDismissCompositeSeparate;
            config.mIsMarkCando = this.mIsMarkCando;
            config.mIsShowQuestionScore = this.mIsShowQuestionScore;
        }
    }

}
