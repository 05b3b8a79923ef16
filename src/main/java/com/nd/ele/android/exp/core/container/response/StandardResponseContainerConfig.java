/*
 * Holds the settings of one answering session: the session id the container uses as its lookup
 * key, title and timer flags, back-key behaviour, prepare data, floating-button and paging
 * options, the result-page component and the event types to report on submit and exit. Instances
 * come either from Jackson mapping JSON by the @JsonProperty keys or from the nested Builder,
 * whose build copies its own fields onto a new object through applyConfig. The outer class has no
 * setters, so once built its values are only read through the getters. The defaults differ
 * slightly between the two paths, notably for the problem type.
 */
package com.nd.ele.android.exp.core.container.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 标准作答容器页面配置
 */
public final class StandardResponseContainerConfig implements Serializable {

    /** 会话编号 */
    @JsonProperty("session_id")
    private String mSessionId;
    /** 是否显示计时器 */
    @JsonProperty("is_title_show_timer")
    private boolean mIsTitleShowTimer;
    private boolean mIsOnlineExam;
    /** 剧本导演类 */
    @JsonProperty("drama_director_class")
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    /** 是否是返回按钮行为为默认交卷 */
    @JsonProperty("press_back_is_submit")
    private boolean mPressBackIsSubmit;
    /** 是否开启实时分数派发 */
    @JsonProperty("open_answer_dispatcher")
    private boolean mOpenAnswerDispatcher;
    /** 页面title */
    @JsonProperty("response_describe")
    private String mResponseDescribe;
    /** 提交成功，跳转到结果页的组件名称 */
    @JsonProperty("result_cmp")
    private String mResultCmp;
    /** 准备信息 */
    @JsonProperty("prepare")
    private Prepare mPrepare;
    /** 连续答题准备信息 ;如果为非连续答题，则无此参数*/
    @JsonProperty("continue_prepare")
    private ContinuePrepare mContinuePrepare;
    /** 浮动按钮配置参数 */
    @JsonProperty("float_btn_config")
    private ExpFloatBtnConfig mFloatBtnConfig;
    /** 试卷名 */
    @JsonProperty("exam_name")
    private String mExamName;
    /** 类型 */
    @JsonProperty("problem_type")
    private int mProblemType;
    /** 提交试卷成功，sdp打点事件的eventType */
    @JsonProperty("submit_paper_success_sdp_event")
    private String mSubmitPaperSuccessSdpEvent;
    /** 退出，sdp打点事件的eventType */
    @JsonProperty("exit_sdp_event")
    private String mExitSdpEvent;
    /** 是否隐藏答题卡 */
    @JsonProperty("is_dismiss_answer_card")
    private boolean mIsDismissAnswerCard;
    /** 是否允许切换 */
    @JsonProperty("is_can_auto_change_page")
    private boolean mIsCanAutoChangePage = true;//默认为允许
    /** 是否不用确认框，直接交卷 */
    @JsonProperty("is_all_done_submit_no_confirm")
    private boolean mIsAllDoneSubmitNoConfirm;
    /** 是否展示下一题 */
    @JsonProperty("is_show_next_btn")
    private boolean mIsShowNextBtn = false;
    /** 是否支持翻页 */
    @JsonProperty("paging_enable")
    private boolean mPagingEnable = true;
    /** 是否显示悬浮按钮 */
    @JsonProperty("is_show_floating_btn")
    private boolean mIsShowFloatingBtn = true;
    /** 退出提示文字内容*/
    @JsonProperty("exit_dialog_content")
    private String mExitDialogContent;
    /** 是否标记 Cando*/
    @JsonProperty("is_mark_cando")
    private boolean mIsMarkCando;
    /**
     * Filled from the submit_config key, or copied in by applyConfig from Builder.setSubmitConfig.
     */
    @JsonProperty("submit_config")
    private SubmitConfig mSubmitConfig;
    /**
     * A plain int, so it is 0 when the JSON omits result_show_mode or the Builder never calls
     * setResultShowMode.
     */
    @JsonProperty("result_show_mode")
    private int mResultShowMode;
    /**
     * Also 0 when unset on either path, since neither this field nor the Builder's has an
     * initializer.
     */
    @JsonProperty("save_answer_interval_time")
    private int mSaveAnswerIntervalTime;


    /**
     * Boolean.FALSE unboxes to false, so the print never runs. Builder.build creates instances
     * through this no-argument constructor, as Jackson does by default.
     */
    public StandardResponseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key under which ExpConfigManager stores this config. The activity passes it in the
     * launch intent, to the title bar config and with the sdp events.
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns a Class, not an instance, and is null when neither the JSON nor the Builder supplied
     * one.
     */
    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    /**
     * When true, the activity posts START_TITLE_BAR_TIMER after the paper player loads.
     */
    public boolean isTitleShowTimer() {
        return mIsTitleShowTimer;
    }

    /**
     * Whether the session is an online (timed) exam's.
     */
    public boolean isOnlineExam() {
        return mIsOnlineExam;
    }

    /**
     * Read by the activity's back handling once the player has loaded: true posts a manual submit
     * and false shows the exit dialog.
     */
    public boolean isPressBackIsSubmit() {
        return mPressBackIsSubmit;
    }

    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    /**
     * Null or empty means the activity finishes after submit without opening a result page.
     */
    public String getResultCmp() {
        return mResultCmp;
    }

    /**
     * Handed to PrepareDataCache together with getContinuePrepare. When both are non-null, the
     * activity's log reports the prepare path.
     */
    public Prepare getPrepare() {
        return mPrepare;
    }

    public ContinuePrepare getContinuePrepare() {
        return mContinuePrepare;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public String getExamName() {
        return mExamName;
    }

    /**
     * Reads 0 for a JSON-mapped config without problem_type, but 1 for a Builder-made config that
     * never called setProblemType, because the Builder field starts at 1.
     */
    public int getProblemType() {
        return mProblemType;
    }

    /**
     * A null or empty value makes the activity skip the submit-success event and just finish.
     */
    public String getSubmitPaperSuccessSdpEvent() {
        return mSubmitPaperSuccessSdpEvent;
    }

    /**
     * A null or empty value makes the activity skip the exit event and just finish.
     */
    public String getExitSdpEvent() {
        return mExitSdpEvent;
    }

    public boolean getDismissAnswerCard() {
        return mIsDismissAnswerCard;
    }

    /**
     * True by default on both paths, because the field initializer stays when JSON omits the key
     * and the Builder also starts at true. Only an explicit false turns it off.
     */
    public boolean getIsCanAutoChangePage() {
        return mIsCanAutoChangePage;
    }

    /**
     * False unless set, on both paths.
     */
    public boolean isShowNextBtn() {
        return mIsShowNextBtn;
    }

    /**
     * Defaults to true on both paths, like getIsCanAutoChangePage.
     */
    public boolean getPagingEnable() {
        return mPagingEnable;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    /**
     * Defaults to true on both paths, so the button shows unless switched off.
     */
    public boolean isShowFloatingBtn() {
        return mIsShowFloatingBtn;
    }

    /**
     * Passed unchanged to ExitDialogFragment.showDialog and is null when not configured.
     */
    public String getExitDialogContent() {
        return mExitDialogContent;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    /**
     * Prints the fourteen fields from the session id through the exit sdp event. The flags and
     * settings declared after mExitSdpEvent do not appear in the text.
     */
    @Override
    public String toString() {
        return "StandardResponseContainerConfig{" +
                "mSessionId='" + mSessionId + '\'' +
                ", mIsTitleShowTimer=" + mIsTitleShowTimer +
                ", mDramaDirectorClass=" + mDramaDirectorClass +
                ", mPressBackIsSubmit=" + mPressBackIsSubmit +
                ", mOpenAnswerDispatcher=" + mOpenAnswerDispatcher +
                ", mResponseDescribe='" + mResponseDescribe + '\'' +
                ", mResultCmp='" + mResultCmp + '\'' +
                ", mPrepare=" + mPrepare +
                ", mContinuePrepare=" + mContinuePrepare +
                ", mFloatBtnConfig=" + mFloatBtnConfig +
                ", mExamName='" + mExamName + '\'' +
                ", mProblemType=" + mProblemType +
                ", mSubmitPaperSuccessSdpEvent='" + mSubmitPaperSuccessSdpEvent + '\'' +
                ", mExitSdpEvent='" + mExitSdpEvent + '\'' +
                '}';
    }

    /**
     * A mutable staging object: each setter stores one value and returns this for chaining, and
     * build turns the current values into a new config. Its defaults match the outer class except
     * mProblemType, which starts at 1 instead of 0.
     */
    public static class Builder {
        /**会话Id*/
        private String mSessionId;
        /**是否在标题栏显示计时器*/
        private boolean mIsTitleShowTimer;
        /**
         * Set only through setIsOnlineExam and copied to the config's mIsOnlineExam by
         * applyConfig.
         */
        private boolean mIsOnlineExam;
        /**自定义试卷导演*/
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;
        /** 是否是返回按钮行为为默认交卷 */
        private boolean mPressBackIsSubmit;
        /**开启答题实时积分派发*/
        private boolean mOpenAnswerDispatcher;
        /**答题说明*/
        private String mResponseDescribe;
        /**交卷跳转组件*/
        private String mResultCmp;
        /**准备做题相关配置*/
        private Prepare mPrepare;
        /**连续答题相关配置*/
        private ContinuePrepare mContinuePrepare;
        /**浮动按钮相关配置*/
        private ExpFloatBtnConfig mFloatBtnConfig;
        /** 试卷名 */
        private String mExamName;
        /**题型*/
        private int mProblemType = 1;
        /** 交卷成功，sdp打点的作答事件*/
        private String mSubmitPaperSuccessSdpEvent;
        /**退出，sdp打点的作答事件*/
        private String mExitSdpEvent;
        /**是否隐藏答题卡*/
        private boolean mIsDismissAnswerCard;
        /** 是否允许切换 */
        private boolean mIsCanAutoChangePage = true;//默认为允许
        /** 是否显示下一题 */
        private boolean mIsShowNextBtn = false;
        /** 是否可翻页 */
        private boolean mPagingEnable = true;
        /** 是否不用确认框，直接交卷 */
        private boolean mIsAllDoneSubmitNoConfirm;
        /** 是否显示悬浮按钮 */
        private boolean mIsShowFloatingBtn = true;
        /** 退出提示文字内容*/
        private String mExitDialogContent;
        /** 是否标记 Cando*/
        private boolean mIsMarkCando;
        /**
         * These three are set by setSubmitConfig, setResultShowMode and setSaveAnswerIntervalTime
         * respectively. The two ints stay 0 until set.
         */
        private SubmitConfig mSubmitConfig;
        private int mResultShowMode;
        private int mSaveAnswerIntervalTime;

        /**
         * Overwrites every one of the 26 fields of the target, so a built config never keeps the
         * outer class's own initializers. It can do this because a nested class may write the
         * outer class's private fields. Objects such as Prepare and SubmitConfig are copied as
         * references, so the builder and the config share them.
         */
        private void applyConfig(StandardResponseContainerConfig responseContainerConfig) {
            responseContainerConfig.mSessionId = mSessionId;
            responseContainerConfig.mDramaDirectorClass = mDramaDirectorClass;
            responseContainerConfig.mIsTitleShowTimer = mIsTitleShowTimer;
            responseContainerConfig.mIsOnlineExam = mIsOnlineExam;
            responseContainerConfig.mOpenAnswerDispatcher = mOpenAnswerDispatcher;
            responseContainerConfig.mResponseDescribe = mResponseDescribe;
            responseContainerConfig.mPressBackIsSubmit = mPressBackIsSubmit;
            responseContainerConfig.mResultCmp = mResultCmp;
            responseContainerConfig.mPrepare = mPrepare;
            responseContainerConfig.mContinuePrepare = mContinuePrepare;
            responseContainerConfig.mFloatBtnConfig = mFloatBtnConfig;
            responseContainerConfig.mExamName = mExamName;
            responseContainerConfig.mProblemType = mProblemType;
            responseContainerConfig.mSubmitPaperSuccessSdpEvent = mSubmitPaperSuccessSdpEvent;
            responseContainerConfig.mExitSdpEvent = mExitSdpEvent;
            responseContainerConfig.mIsDismissAnswerCard = mIsDismissAnswerCard;
            responseContainerConfig.mIsCanAutoChangePage = mIsCanAutoChangePage;
            responseContainerConfig.mIsShowNextBtn = mIsShowNextBtn;
            responseContainerConfig.mPagingEnable = mPagingEnable;
            responseContainerConfig.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
            responseContainerConfig.mIsShowFloatingBtn = mIsShowFloatingBtn;
            responseContainerConfig.mExitDialogContent = mExitDialogContent;
            responseContainerConfig.mIsMarkCando = mIsMarkCando;
            responseContainerConfig.mSubmitConfig = mSubmitConfig;
            responseContainerConfig.mResultShowMode = mResultShowMode;
            responseContainerConfig.mSaveAnswerIntervalTime = mSaveAnswerIntervalTime;
        }

        /**
         * The same never-taken Boolean.FALSE branch as the outer constructor.
         */
        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置Session ID
         * Session ID与Json配置内的session_id相对应.
         */
        public Builder setSessionId(String sessionId) {
            // There is no null or empty check. The value becomes the ExpConfigManager key once
            // launch stores the built config.
            mSessionId = sessionId;
            return this;
        }

        /**
         * 设置导演
         */
        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            // Stores the class itself, so no director is created here.
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        /**
         * 设置是否显示TitleBar计时器
         */
        public Builder setIsOnlineExam(boolean isOnlineExam) {
            // Sets only the online-exam flag. The title timer is controlled separately by
            // setTitleShowTimer.
            mIsOnlineExam = isOnlineExam;
            return this;
        }

        /**
         * Controls whether the activity starts the title bar timer once the paper player loads.
         */
        public Builder setTitleShowTimer(boolean isTitleShowTimer) {
            mIsTitleShowTimer = isTitleShowTimer;
            return this;
        }

        /**
         * 设置点击返回键行为，true :代表默认为交卷 false :代表弹出退出确认框
         */
        public Builder setPressBackIsSubmit(boolean pressBackIsSubmit){
            mPressBackIsSubmit = pressBackIsSubmit;
            return this;
        }

        /**
         * 开启答题实时积分派发
         */
        public Builder setOpenAnswerDispatcher(boolean isOpen) {
            // Copied to mOpenAnswerDispatcher and read back through isOpenAnswerDispatcher.
            mOpenAnswerDispatcher = isOpen;
            return this;
        }

        /**
         * 作答描述，显示在TitleBar上
         */
        public Builder setResponseDescribe(String responseDescribe) {
            mResponseDescribe = responseDescribe;
            return this;
        }

        /**
         * 设置结果页面跳转组件名
         */
        public Builder setResultCmp(String resultCmp) {
            // Pass null or an empty string to skip the result page after submit.
            mResultCmp = resultCmp;
            return this;
        }

        /**
         * 设置准备
         */
        public Builder setPrepare(Prepare prepare) {
            mPrepare = prepare;
            return this;
        }

        /**
         * 连续作答
         */
        public Builder setContinuePrepare(ContinuePrepare prepare) {
            // If both prepare and continue-prepare are set, both are cached, while the activity's
            // log line reports the prepare path.
            mContinuePrepare = prepare;
            return this;
        }

        /**
         * 设置浮动按钮配置参数
         */
        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            // Stored as a reference, so later changes to the passed object show through in the
            // built config.
            mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        /**
         * 设置试卷名
         */
        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        /**
         * 设置类型
         */
        public Builder setProblemType(int problemType) {
            // Replaces the Builder's starting value of 1.
            mProblemType = problemType;
            return this;
        }

        /**
         * 交卷成功，sdp打点事件的eventType
         */
        public Builder setSubmitPaperSuccessSdpEvent(String sdpEvent) {
            // The activity sends this together with the session id after a successful submit.
            mSubmitPaperSuccessSdpEvent = sdpEvent;
            return this;
        }

        /**
         * 退出，sdp打点事件的eventType
         */
        public Builder setExitSdpEvent(String sdpEvent) {
            // The activity sends this together with the session id when the exit event arrives.
            mExitSdpEvent = sdpEvent;
            return this;
        }

        /**
         * 是否隐藏答题卡
         * */
        public Builder setDismissAnswerCard(boolean isDismissAnswerCard) {
            mIsDismissAnswerCard = isDismissAnswerCard;
            return this;
        }

        /**
         * 设置是否允许切换
         */
        public Builder setIsCanAutoChangePage(boolean isCanAutoChangePage) {
            // Starts as true, so call it only to switch paging changes off.
            mIsCanAutoChangePage = isCanAutoChangePage;
            return this;
        }

        /**
         * 是否展示下一题按钮
         */
        public Builder setIsShowNextBtn(boolean isShowNextBtn) {
            mIsShowNextBtn = isShowNextBtn;
            return this;
        }

        /**
         * 是否可翻页
         */
        public Builder setPagingEnable(boolean pagingEnable) {
            mPagingEnable = pagingEnable;
            return this;
        }

        /**
         * 是否不用确认框，直接交卷
         */
        public Builder setIsAllDoneSubmitNoConfirm(boolean isAllDone) {
            mIsAllDoneSubmitNoConfirm = isAllDone;
            return this;
        }

        /**
         * 是否显示悬浮按钮
         */
        public Builder setShowFloatingBtn(boolean show) {
            // Starts as true, so only passing false hides the button.
            mIsShowFloatingBtn = show;
            return this;
        }

        /**
         * 设置退出提示文字内容
         */
        public Builder setExitDialogContent(String content) {
            // Handed to the exit dialog when back is pressed after loading and
            // press-back-is-submit is false.
            mExitDialogContent = content;
            return this;
        }

        /**
         * 设置是否标记 Cando
         */
        public Builder setIsMarkCando(boolean isMarkCando) {
            mIsMarkCando = isMarkCando;
            return this;
        }

        /** The hand-in's button type and mark strategy (online exams). */
        public Builder setSubmitConfig(SubmitConfig submitConfig) {
            // Stored as a reference and shared with the built config.
            mSubmitConfig = submitConfig;
            return this;
        }

        public Builder setResultShowMode(int resultShowMode) {
            mResultShowMode = resultShowMode;
            return this;
        }

        /** Seconds between two saves of the answers. */
        public Builder setSaveAnswerIntervalTime(int saveAnswerIntervalTime) {
            // A plain int with no range check, and it stays 0 if this is never called.
            mSaveAnswerIntervalTime = saveAnswerIntervalTime;
            return this;
        }

        /**
         * Returns a new config on each call, so one Builder can produce several. Later setter
         * calls do not change configs already built, apart from objects they share by reference.
         */
        public StandardResponseContainerConfig build() {
            StandardResponseContainerConfig containerConfig = new StandardResponseContainerConfig();
            applyConfig(containerConfig);
            return containerConfig;
        }
    }
}
