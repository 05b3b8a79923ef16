/*
 * Builds the configuration builder for the online-exam answering container. One source is an exam
 * detail, used when an exam is started; the other is a result-with-marks object. Both public paths
 * replace a non-positive save interval with 60 and show the score only when the source allows it
 * and the session has no static result page. They then pass the description, exam name and result
 * show mode from ResultShowModeUtil to the private build. build assembles the submit config, the
 * result page URI and the floating button config into a StandardResponseContainerConfig.Builder.
 * The builder is returned unbuilt, so callers can still change options before building.
 */
package com.nd.ele.android.exp.period.vp.online.util;

import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

import android.net.Uri;

public class OnlineExamConfig
{
    /**
     * Fallback interval passed unchanged to setSaveAnswerIntervalTime whenever the session's
     * controlled report interval is zero or negative.
     */
    private static final int DEFAULT_SAVE_ANSWER_INTERVAL = 60;

    public OnlineExamConfig()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取答题响应容器构造器
     *
     * @param examSession
     * @param onlineExamDetail
     * @return
     */
    public static StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession examSession, OnlineExamDetail onlineExamDetail)
    {
        // Delegates with isSkipPreparePage set to false, which ends up as
        // is_skip_prepare_page=false in the result page URI.
        return getStandardResponseBuilder(examSession, onlineExamDetail, false);
    }

    /**
     * 获取答题响应容器构造器
     *
     * @param examSession
     * @param onlineExamDetail
     * @param isSkipPreparePage 是否跳过准备页
     * @return
     */
    public static StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession examSession, OnlineExamDetail onlineExamDetail,
                                                                                     boolean isSkipPreparePage)
    {
        int saveAnswerIntervalTime = examSession.getControlledReportInterval();
        // A non-positive interval such as 0 or -1 becomes 60; a positive one such as 30 is kept as
        // it is.
        if (saveAnswerIntervalTime <= 0)
        {
            saveAnswerIntervalTime = DEFAULT_SAVE_ANSWER_INTERVAL;
        }
        boolean isSingle = onlineExamDetail.isSingleResponse();
        PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
        // The score flag is true only when the exam detail allows the score and the session has no
        // static result page; for example, showScore true with a static result page gives false.
        return build(
                isSingle,
                periodicExamSession,
                examSession.getUserExamSessionId(),
                onlineExamDetail.showScore() && !examSession.isStaticResultPage(),
                onlineExamDetail.getPeriodicExam().getDescription(),
                onlineExamDetail.getExamName(),
                ResultShowModeUtil.get(onlineExamDetail),
                isSkipPreparePage,
                saveAnswerIntervalTime);
    }

    /**
     * 获取答题响应容器构造器
     *
     * @param examSession
     * @param periodicResultAndQuestionMark
     * @return
     */
    public static StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession examSession, PeriodicResultAndQuestionMark periodicResultAndQuestionMark)
    {
        int saveAnswerIntervalTime = examSession.getControlledReportInterval();
        if (saveAnswerIntervalTime <= 0)
        {
            saveAnswerIntervalTime = DEFAULT_SAVE_ANSWER_INTERVAL;
        }
        boolean isShowScore = periodicResultAndQuestionMark.showScore() && !examSession.isStaticResultPage();
        boolean isSingle = periodicResultAndQuestionMark.isSingleResponse();
        PeriodicExamSession periodicExamSession = periodicResultAndQuestionMark.getPeriodicExamSession();
        // Unlike the detail overload, the description is read from the exam inside the periodic
        // exam session, and the prepare page is always skipped (true).
        return build(
                isSingle,
                periodicExamSession,
                examSession.getUserExamSessionId(),
                isShowScore,
                periodicResultAndQuestionMark.getPeriodicExamSession().getExam().getDescription(),
                periodicResultAndQuestionMark.getExamName(),
                ResultShowModeUtil.get(periodicResultAndQuestionMark),
                true,
                saveAnswerIntervalTime);
    }

    /**
     * 构建答题Config
     *
     * @param isSingle                 是否单题作答
     * @param periodicExamSession      组织考试
     * @param userExamSessionId        会话id
     * @param isShowScore              是否展示分数
     * @param description
     * @param examName
     * @param resultShowMode
     * @param isSkipPreparePage        是否跳过准备页
     * @param saveAnswerIntervalTime   保存答案时间间隔
     * @return
     */
    private static StandardResponseContainerConfig.Builder build(
            boolean isSingle,
            PeriodicExamSession periodicExamSession,
            String userExamSessionId,
            boolean isShowScore,
            String description,
            String examName,
            int resultShowMode,
            boolean isSkipPreparePage,
            int saveAnswerIntervalTime)
    {
        // Single-response mode gives submit button type 1 and problem type 3; otherwise the values
        // are 0 and 1. Paging is enabled only when the mode is not single.
        int submitAnswerBtnType = isSingle ? 1 : 0;
        MarkStrategy markStrategy = null;
        // With no periodic exam session, markStrategy stays null and SubmitConfig receives null.
        if (periodicExamSession != null)
        {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
            markStrategy = exam.getMarkStrategy();
        }
        SubmitConfig submitConfig = new SubmitConfig(submitAnswerBtnType, markStrategy);
        //成绩cmp跳转
        String resultCmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result?show_score=" + isShowScore
                + "&is_skip_prepare_page=" + isSkipPreparePage + "&exam_name=" + Uri.encode(examName);

        // The result URI above carries show_score and is_skip_prepare_page as literal true or
        // false, and the exam name is percent-encoded by Uri.encode; a name such as "Final Test"
        // is sent as Final%20Test. The feedback button is turned on here, and the answer-card
        // setting is read back from this same config so the two settings agree.
        ExpFloatBtnConfig expFloatBtnConfig = new ExpFloatBtnConfig.Builder()
                .setShowFeedback(true)
                .build();
        StandardResponseContainerConfig.Builder builder = new StandardResponseContainerConfig.Builder();
        // The online-exam flag, title timer, answer dispatcher and mark-can-do are fixed on. Only
        // problem type, paging, session id, texts, result URI, result mode and interval vary
        // between calls.
        builder.setProblemType(isSingle ? 3 : 1)
               .setIsOnlineExam(true)
                // 提交配置, 主要是提交成功后的按钮提示, 判分策略
                .setSubmitConfig(submitConfig)
                .setSessionId(userExamSessionId)
                .setTitleShowTimer(true)
                .setOpenAnswerDispatcher(true)
                .setResultCmp(resultCmp)
                .setResponseDescribe(description)
                .setExamName(examName)
                .setIsMarkCando(true)
                .setFloatBtnConfig(expFloatBtnConfig)
                .setDismissAnswerCard(expFloatBtnConfig.isDismissAnswerCard())
                .setPagingEnable(!isSingle)
                .setResultShowMode(resultShowMode)
                // 设置保存时间间隔
                .setSaveAnswerIntervalTime(saveAnswerIntervalTime);
        return builder;
    }
}
