/*
 * Restores a learner's saved exam session from the answer service into the shared ProblemContext
 * and ExpCacheManager. getUserPaperAnswer and startPaper fetch the paper-level record and cache
 * its server end time, elapsed answer time and starting quiz position. getUserAnswerInfoList pages
 * through per-question answers and passes each one to updateUserAnswer, which picks a restore
 * routine by the quiz's player type. Each routine writes content, an "isCando" mark and, for QTI,
 * attachments into the Answer's serial-expand slots, then derives a result code from them. The
 * public result helpers, isCando and getUserAnswerAttachmentList read and write those same slots,
 * so a mark stored in one place changes results computed in another.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingSaveAnswer;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.answer.AnswerSubmitState;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <pre>
 * 获取作答信息管理类
 * 获取作答历史后，维护ProblemContext中的作答实体信息
 * </pre>
 *
 */
public class ExpAnswerObtainManager {

    /**
     * Log tag passed to every ExpLog call in this class.
     */
    public static final String TAG = "ExpObtainAnswerManager";

    /**
     * Used both as the request limit and as the step between page offsets in
     * getPageUserAnswerInfoList, so changing it changes both together.
     */
    private static final int PAGE_SIZE = 100;//每页查询个数

    /**
     * 请求获取试卷作答信息
     *
     * @param coreConfig 练习核心入参
     * @return true or false
     */
    public static Observable<Boolean> getUserPaperAnswer(final ExpCoreConfig coreConfig) {
        // Emits a single true once the paper record is cached; any service error passes through to
        // the subscriber unchanged. The cached quiz position is always 0 here, and startPaper may
        // overwrite it later.
        return ExpDataLayerHelper.INSTANCE.getAnswerService().getUserPaperAnswer(coreConfig.getSessionId()).map(new Func1<UserPaperAnswer, Boolean>() {
            @Override
            public Boolean call(UserPaperAnswer userPaperAnswer) {
                //更新试卷作答信息
                updateUserPaperAnswer(userPaperAnswer, 0);
                // Case 1 has no break, so it falls through into the shared log call: problem types
                // 1, 3, 4 and 5 are logged, and every other type skips logging.
                switch (coreConfig.getProblemType()) {
                    case 1:
                        //日志记录
                    case 3:
                    case 4:
                    case 5:
                        ExpLog.iLocal(TAG, ExpLocalLogManager.formatUserPaperAnswer("getUserPaperAnswer", userPaperAnswer));
                        break;
                }
                //埋点
                if (ExpCacheManager.getInstance().isContinue()) {
                    // Whether this counts as a continued or a newly started assessment comes from
                    // the cache state, which must be set before this map runs.
                    ExamPlayerAnalyticsUtil.continueAssessment(coreConfig.getSessionId());
                } else {
                    ExamPlayerAnalyticsUtil.startAssessment(coreConfig.getSessionId());
                }

                return true;
            }
        });
    }

    /**
     * 请求启动试卷
     *
     * @param coreConfig 练习核心入参
     * @param quizPosition quiz position
     * @return true or false
     */
    public static Observable<Boolean> startPaper(final ExpCoreConfig coreConfig,
                                                 final int quizPosition) {
        // The remote start call is made only when the cache reports the paper as not started and
        // the config asks for the remote timer. It relies on getUserPaperAnswer having cached the
        // paper answer id first.
        if (ExpCacheManager.getInstance().isUnStart() && coreConfig.isStartRemoteTimer()) {
            return ExpDataLayerHelper.INSTANCE.getAnswerService().startPaper(ExpCacheManager.getInstance().getUserPaperAnswerId())
                    .map(new Func1<UserPaperAnswer, Boolean>() {
                        @Override
                        public Boolean call(UserPaperAnswer userPaperAnswer) {
                            //更新试卷作答信息
                            ExpLog.iLocal(TAG, ExpLocalLogManager.formatUserPaperAnswer("startPaper", userPaperAnswer));
                            // The server's reply replaces the cached paper answer and start info,
                            // recording the position that was passed in.
                            updateUserPaperAnswer(userPaperAnswer, quizPosition);
                            return true;
                        }
                    });
        } else {
            // No request is made here; only the quiz position in the already cached start info is
            // updated, and the observable emits true at once.
            ExpCacheManager.getInstance().setStartAnswerInfoQuizPosition(quizPosition);
            return Observable.just(true);
        }
    }

    /**
     * 查询用户作答历史
     *
     * @param context      problem context
     * @param coreConfig 练习核心入参
     * @return true or false
     */
    public static Observable<Boolean> getUserAnswerInfoList(final ProblemContext context,
                                                            final ExpCoreConfig coreConfig) {
        // Starts the recursive paging at offset 0, page 0; the returned observable completes only
        // after the last page has been applied to the context.
        return getPageUserAnswerInfoList(context, coreConfig, 0, 0);
    }

    /**
     * 分页查询用户作答历史
     *
     * @param context         problem context
     * @param coreConfig 练习核心入参
     * @param startPosition   start position
     * @param pageNo          page number
     * @return true or false
     */
    private static Observable<Boolean> getPageUserAnswerInfoList(final ProblemContext context,
                                                                 final ExpCoreConfig coreConfig,
                                                                 final int startPosition, final int pageNo) {
        // The filter restricts results to the current session and the logged-in user; it is
        // URI-encoded as a whole before being sent.
        String params = "session_id eq " + coreConfig.getSessionId() + " and user_id eq " + UcManagerUtil.getUserId();

        return ExpDataLayerHelper.INSTANCE.getAnswerService()
                .getUserAnswerInfoList(Uri.encode(params), startPosition, PAGE_SIZE)
                .doOnNext(new Action1<PagerContainer<UserAnswerInfo>>() {
                    @Override
                    public void call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        // A null container or an empty page writes nothing, but the flatMap below
                        // still decides whether another page is needed.
                        if (userAnswerInfoPagerContainer == null) {
                            return;
                        }
                        List<UserAnswerInfo> userAnswerInfoList = userAnswerInfoPagerContainer.getItems();
                        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
                            return;
                        }
                        for (UserAnswerInfo userAnswerInfo : userAnswerInfoList) {
                            // Answers are applied to the context as each page arrives, before the
                            // next page is requested.
                            updateUserAnswer(context, userAnswerInfo);
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserAnswerInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        // The next offset is derived from the page number, not from how many items
                        // came back. With a total of 250: page 0 starts at 0 and computes 100;
                        // page 1 computes 200; page 2 computes 300, which is at least 250, so
                        // paging stops after three requests.
                        int startPos = (pageNo + 1) * PAGE_SIZE;
                        if (userAnswerInfoPagerContainer == null || userAnswerInfoPagerContainer.getTotal() <= startPos){
                            return Observable.just(true);
                        }
                        // Each further page is chained by flatMap, so the requests run one after
                        // another and an error on any page ends the whole chain.
                        return getPageUserAnswerInfoList(context, coreConfig, startPos, pageNo + 1);
                    }
                });
    }

    /**
     * 更新试卷作答信息
     *
     * @param userPaperAnswer 试卷作答信息
     * @param quizPosition    the position at startTimer interface api called
     */
    private static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizPosition) {
        // A null record leaves the cache untouched.
        if (userPaperAnswer != null) {
            // The paper's end time is parsed into a long and cached as the server time value of
            // the start info.
            long systemTimeServer = TimeUtils.formatLong(userPaperAnswer.getEndTime());
            long answerTime = userPaperAnswer.getAnswerTime();
            // Only a positive answer time is multiplied by 1000, so 90 becomes 90000 while 0 or a
            // negative value is stored as it is.
            if (answerTime > 0) {
                answerTime *= 1000;
            }
            StartAnswerInfo startAnswerInfo = new StartAnswerInfo(systemTimeServer, answerTime, quizPosition);
            // Both cache entries are replaced together, so readers never see a new paper answer
            // paired with old start info.
            ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
            ExpCacheManager.getInstance().setStartAnswerInfo(startAnswerInfo);
        }
    }

    /**
     * 获取初始化展示的第一道未作答的题
     *
     * @param context     problem context
     * @return quiz position
     */
    public static int getFirstResponsePosition(ProblemContext context) {
        int position;
        // In drag-rule mode the player always opens at the first quiz, whatever has been answered.
        if (context.isDragRuleResponseType()) {//拉题模式
            return 0;
        } else {
            // Stops at the first quiz with no answer or an answer not marked done; for answers
            // done at 0 and 1 but not at 2, it returns 2.
            for (position = 0; position < context.getQuizTotalCount(); position++) {
                Answer answer = context.getUserAnswer(position);
                if (answer == null || !answer.isDone()) {
                    break;
                }
            }
            // When every quiz is done, the last index is returned instead of one past the end;
            // with no quizzes at all this yields -1.
            if (position >= context.getQuizTotalCount()) {
                position = context.getQuizTotalCount() - 1;
            }
            return position;
        }
    }

    /**
     * 更新用户作答信息
     *
     * @param context        problem context
     * @param userAnswerInfo user answer info
     */
    public static void updateUserAnswer(ProblemContext context, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            // The question id is mapped to its position in the loaded paper, so the paper must be
            // loaded before answers are restored.
            int quizIndex = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());
            updateUserAnswer(context, userAnswerInfo, quizIndex);
        }
    }

    public static void updateUserAnswer(ProblemContext context, UserAnswerInfo userAnswerInfo, int quizIndex) {
        if (userAnswerInfo != null) {
            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(context, quizIndex);
            // Player types not listed here have no case and no default, so their saved answers
            // leave the context unchanged.
            switch (quizPlayerType) {
                case IC:
                    updateIcUserAnswer(context, quizIndex, userAnswerInfo);
                    break;
                case EN_ORAL:
                    updateOralUserAnswer(context, quizIndex, userAnswerInfo);//口语
                    break;
                case PR_TRAINING:
                    updatePrTrainingUserAnswer(context, quizIndex, userAnswerInfo);//培养题
                    break;
                case PT:
                    updateParticleUserAnswer(context, quizIndex, userAnswerInfo);//颗粒化资源题
                    break;
                case QTI:
                case QTI_PREVIEW:
                    updateQtiUserAnswer(context, quizIndex, userAnswerInfo);//QTI资源题
                    break;
            }
        }
    }

    /**
     * 更新Qti题答案
     *
     * @param context        problem context
     * @param quizIndex      quiz index
     * @param userAnswerInfo user answer info
     */
    private static void updateQtiUserAnswer(ProblemContext context, int quizIndex, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            // Reuses the context's existing Answer at this index or creates one, then writes the
            // merged result back at the end.
            final Answer userAnswer = context.getUserAnswerIfNullCreate(quizIndex);
            String answerJson = ExpAnswerSubmitManager.restoreUserAnswerJson(userAnswerInfo.getSubs());
            userAnswer.setContent(answerJson);
            List<UserAnswerInfo.Attachment> attachments = userAnswerInfo.getAttachments();
            // Stores null when there are no attachments, which getUserAnswerAttachmentList later
            // reads as no attachments.
            userAnswer.putSerialExpand("attachments", coverAttachments(attachments));
            Map answerMap = null;
            if (!TextUtils.isEmpty(answerJson)) {
                try {
                    // A parse failure only prints the stack trace; answerMap stays null, so the
                    // result becomes 0 unless attachments exist.
                    answerMap = ObjectMapperUtils.getMapperInstance().readValue(answerJson, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The mark must be stored before the result is computed, because
            // updateQtiUserAnswerResult reads it through isCando.
            updateUserAnswerIsCando(userAnswer, userAnswerInfo);
            updateQtiUserAnswerResult(context, userAnswer, answerMap, quizIndex);
            userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
            userAnswer.setCostSecond(userAnswerInfo.getCostSeconds());
            context.updateAnswerByIndex(quizIndex, userAnswer);
        }
    }

    /**
     * 根据QTI作答JSON计算各子题及整题的作答情况
     */
    public static void updateQtiUserAnswerResult(final ProblemContext context, final Answer userAnswer,
                                                 final Map answerMap, final int quizPosition) {
        if (userAnswer != null) {
            int result;
            // An empty or missing answer map gives 0, but the attachment check below can still
            // raise it to 16.
            if (answerMap == null || answerMap.isEmpty()) {
                result = 0;
            } else {
                int doneCount = 0;//已作答个数
                int rightCount = 0;
                int subPosition = 0;
                // Sub-answers are matched to map entries by iteration order, and subPosition
                // advances only for entries whose value is a Map, so any other value is skipped
                // without using a slot.
                for (Object key : answerMap.keySet()) {
                    Object userAnswerObj = answerMap.get(key);
                    if (userAnswerObj == null || !(userAnswerObj instanceof Map)) {
                        continue;
                    }
                    //itemSet的个数与用户作答的子题个数是一致的
                    int itemResult = 0;//子题作答情况 没做为0，答对为1，答错为2
                    // A missing sub-answer is created from the matching sub-question's quiz type,
                    // or from UnknownQuizType if that sub-question cannot be found, and is then
                    // attached to the parent answer.
                    Answer subUserAnswer = userAnswer.getSubAnswer(subPosition);
                    if (subUserAnswer == null) {
                        ExpLog.d(TAG, "subUserAnswer is null.");
                        Quiz quiz = context.getQuiz(quizPosition);
                        if (quiz != null) {
                            Quiz subQuiz = quiz.getSubQuestion(subPosition);
                            if (subQuiz != null) {
                                subUserAnswer = new Answer(subQuiz.getQuizType());
                            }
                        }
                        if (subUserAnswer == null) {
                            subUserAnswer = new Answer(new UnknownQuizType());
                        }
                        userAnswer.addSubAnswer(subPosition, subUserAnswer);
                    }
                    Map itemMap = (Map) userAnswerObj;
                    //联成一串的题会返回state状态，单独一题则没有，通过判断答案值是否为空判断是否作答
                    Object stateObj = itemMap.get("state");
                    // A "PASSED" state counts the item as both done and right without looking at
                    // its value.
                    if (stateObj != null && stateObj instanceof String && ("PASSED".equals(stateObj))) {
                        itemResult = 1;
                        doneCount++;
                        rightCount++;
                    } else {
                        Object valueObjs = itemMap.get("value");
                        if (valueObjs != null && valueObjs instanceof ArrayList) {
                            ArrayList values = (ArrayList) valueObjs;
                            //仅以第一个非null值判断是否作答
                            for (Object value : values) {
                                if (value == null) {
                                    continue;
                                }
                                if (value instanceof String) {
                                    String valueStr = ((String) value).trim();
                                    // A blank string as the first non-null value ends the scan
                                    // without counting the item as done, so ["", "A"] stays undone
                                    // while [null, "A"] counts as done.
                                    if (TextUtils.isEmpty(valueStr)) {
                                        break;
                                    }
                                }
                                doneCount++;
                                // Under problem type 3 the item's quiz type turns this 16 into 1
                                // or 2; otherwise it stays 16 and is not counted as right.
                                itemResult = 16;
                                //在解析情况下，判断单题的答案正确性
                                if (context.getProblemType() == 3) {
                                    itemResult = formatQtiAnalyseAnswerResult(subUserAnswer.getQuizType(), itemResult);
                                    if (itemResult == 1) {
                                        rightCount++;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    QuizType itemQuizType = subUserAnswer.getQuizType();
                    //无需判题的子题不修改答题结果
                    if (!(ExpCodeTableManager.isObject(itemQuizType))) {
                        Boolean isCando = isCando(userAnswer);
                        if (isCando != null) {
                            if (itemResult == 0) {//未做加1
                                doneCount++;
                            }
                            if (isCando) {//会答加1
                                if (itemResult != 1) {
                                    rightCount++;
                                    itemResult = 1;
                                }
                            } else {//不会答修改作答情况为错
                                if (itemResult == 1) {
                                    rightCount--;
                                }
                                itemResult = 2;
                            }
                        }
                    }
                    subUserAnswer.setResult(itemResult);
                    subPosition++;
                }
                // The comparison uses the full map size, including skipped non-Map entries. Three
                // Map items, one PASSED, one with value ["A"] and one with [" "], outside problem
                // type 3 and with no mark, give done 2 and right 1, so the result is 17; if all
                // three were done without all being right it would be 16.
                if (rightCount == answerMap.size()) {
                    result = 1;
                } else if (doneCount <= 0) {
                    result = 0;
                } else if (doneCount == answerMap.size()) {
                    result = 16;
                } else {
                    result = 17;
                }
                if (context.getProblemType() == 3) {
                    // Only a whole-quiz result of 16 is converted here, using the parent's quiz
                    // type; 0, 1 and 17 pass through unchanged.
                    result = formatQtiAnalyseAnswerResult(userAnswer.getQuizType(), result);
                }
            }
            //存在附件时覆盖作答情况
            List<UserAnswerAttachment> answerAttachments = getUserAnswerAttachmentList(userAnswer);
            // Any stored attachment forces 16, replacing whatever the items produced, including 0
            // for an empty map.
            if (answerAttachments != null && !answerAttachments.isEmpty()) {
                result = 16;
            }
            userAnswer.setResult(result);
        }
    }

    /**
     * 更新IC题答案
     *
     * @param context        problem context
     * @param quizIndex      quiz index
     * @param userAnswerInfo user answer info
     */
    private static void updateIcUserAnswer(ProblemContext context, int quizIndex, UserAnswerInfo userAnswerInfo) {
        // Unlike the other routines, no content is restored and userAnswerInfo is not
        // null-checked, so the result comes only from the mark: 16 without a mark, 1 or 2 with
        // one.
        final Answer userAnswer = context.getUserAnswerIfNullCreate(quizIndex);
        updateUserAnswerIsCando(userAnswer, userAnswerInfo);
        updateUserAnswerResult(userAnswer);//需要在填入会答信息后执行
        userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
        context.updateAnswerByIndex(quizIndex, userAnswer);
    }

    /**
     * 更新口语题答案
     *
     * @param context        problem context
     * @param quizIndex      quiz index
     * @param userAnswerInfo user answer info
     */
    private static void updateOralUserAnswer(ProblemContext context, int quizIndex, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            List<UserAnswerInfo.Sub> subs = userAnswerInfo.getSubs();
            if (subs != null && !subs.isEmpty()) {
                // Only the first sub carries the answer; additional subs are ignored.
                UserAnswerInfo.Sub sub = subs.get(0);
                if (sub != null) {
                    final Answer userAnswer = context.getUserAnswerIfNullCreate(quizIndex);
                    updateUserAnswerIsCando(userAnswer, userAnswerInfo);
                    // This content-based result is kept only when no "can do" mark exists;
                    // otherwise updateUserAnswerResult below sets it to 1 or 2.
                    userAnswer.setResult(formatEnOralUserAnswerResult(sub.getAnswer()));
                    if (isCando(userAnswer) != null) {
                        updateUserAnswerResult(userAnswer);//需要在填入会答信息后执行，避免作答情况计算不准
                    }
                    userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
                    context.updateAnswerByIndex(quizIndex, userAnswer);
                }
            }
        }
    }

    /**
     * 更新培养题答案
     *
     * @param context        problem context
     * @param quizIndex      quiz index
     * @param userAnswerInfo user answer info
     */
    private static void updatePrTrainingUserAnswer(ProblemContext context, int quizIndex, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            List<UserAnswerInfo.Sub> subs = userAnswerInfo.getSubs();
            if (subs != null && !subs.isEmpty()) {
                UserAnswerInfo.Sub sub = subs.get(0);
                if (sub != null) {
                    PrTrainingSaveAnswer answerContent = null;
                    try {
                        // A parse failure leaves answerContent null, which gives a result of 0
                        // below unless a mark then overrides it.
                        answerContent = ObjectMapperUtils.getMapperInstance().readValue(sub.getAnswer(), PrTrainingSaveAnswer.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Answer userAnswer = context.getUserAnswerIfNullCreate(quizIndex);
                    updateUserAnswerIsCando(userAnswer, userAnswerInfo);
                    // The raw JSON string is stored as content, not the parsed object.
                    userAnswer.setContent(sub.getAnswer());
                    userAnswer.setResult(formatPrTrainingUserAnswerResult(answerContent));
                    if (isCando(userAnswer) != null) {
                        updateUserAnswerResult(userAnswer);//需要在填入会答信息后执行，避免作答情况计算不准
                    }
                    userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
                    context.updateAnswerByIndex(quizIndex, userAnswer);
                }
            }
        }
    }

    /**
     * 更新颗粒化题答案
     *
     * @param context        problem context
     * @param quizIndex      quiz index
     * @param userAnswerInfo user answer info
     */
    private static void updateParticleUserAnswer(ProblemContext context, int quizIndex, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            List<UserAnswerInfo.Sub> subs = userAnswerInfo.getSubs();
            if (subs != null && !subs.isEmpty()) {
                UserAnswerInfo.Sub sub = subs.get(0);
                if (sub != null) {
                    Map answerContent = null;
                    try {
                        // Parsed as a generic Map; a failure leaves it null and
                        // formatParticleUserAnswerResult then returns 0.
                        answerContent = ObjectMapperUtils.getMapperInstance().readValue(sub.getAnswer(), Map.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Answer userAnswer = context.getUserAnswerIfNullCreate(quizIndex);
                    updateUserAnswerIsCando(userAnswer, userAnswerInfo);
                    userAnswer.setContent(sub.getAnswer());
                    userAnswer.setResult(formatParticleUserAnswerResult(answerContent));
                    if (isCando(userAnswer) != null) {
                        updateUserAnswerResult(userAnswer);//需要在填入会答信息后执行，避免作答情况计算不准
                    }
                    userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
                    context.updateAnswerByIndex(quizIndex, userAnswer);
                }
            }
        }
    }

    /**
     * 更新是否标记会答标记
     *
     * @param answer         answer
     * @param userAnswerInfo user answer info
     */
    private static void updateUserAnswerIsCando(@NonNull Answer answer, @NonNull UserAnswerInfo userAnswerInfo) {
        // Only the first sub's mark is used. With no subs, null is stored, which replaces any
        // earlier mark so isCando reads as absent.
        List<UserAnswerInfo.Sub> subs = userAnswerInfo.getSubs();
        Boolean isCando = null;
        if (subs != null && !subs.isEmpty()) {
            isCando = subs.get(0).isMarkCando();
        }
        answer.putSerialExpand("isCando", isCando);
    }

    //格式化文本题答案作答情况
    private static int formatQtiAnalyseAnswerResult(QuizType quizType, int result) {
        if (quizType != null) {
            QuizTypeKey typeKey = quizType.getTypeKey();
            //文本题和调查题则有作答就算对（因为调查题只要答了就会给分），其余判断答案正确性，
            if (typeKey != QuizTypeKey.UNKNOWN && result == 16) {
                if (typeKey == QuizTypeKey.BLANK
                        || typeKey == QuizTypeKey.BRIEF
                        || typeKey == QuizTypeKey.MATRIXSCALE
                        || typeKey == QuizTypeKey.SURVEY) {//填空/文本/调查/矩阵量表
                    result = 1;
                } else {
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * 从口语答案的内容中获取作答情况
     *
     * @param answerContent answer content
     * @return result
     */
    public static int formatEnOralUserAnswerResult(String answerContent) {
        int result = 0;
        if (answerContent == null) {
            result = 0;
        } else {
            Map answerMap = null;
            try {
                // Invalid JSON only prints the stack trace and falls through to the null check,
                // giving 0.
                answerMap = ObjectMapperUtils.getMapperInstance().readValue(answerContent, Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (answerMap == null) {
                result = 0;
            } else {
                Object answerStateObj = answerMap.get("answerState");
                if (answerStateObj != null && answerStateObj instanceof String) {
                    String answerState = (String) answerStateObj;
                    // Only an "answerState" string equal to "COMPLETE" gives 16; a missing key,
                    // another value or a non-string value gives 0.
                    if ("COMPLETE".equals(answerState)) {
                        result = 16;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 从培养题答案的内容中获取作答情况
     *
     * @param answerContent answer content
     * @return result
     */
    public static int formatPrTrainingUserAnswerResult(PrTrainingSaveAnswer answerContent) {
        int result = 0;
        // A null object, from a failed parse, gives 0, the same as an incomplete answer.
        if (answerContent != null && "COMPLETE".equals(answerContent.getAnswerState())) {
            result = 16;
        }
        return result;
    }

    /**
     * 从颗粒化答案的内容中获取作答情况
     *
     * @param answerContent answer content
     * @return result
     */
    public static int formatParticleUserAnswerResult(Object answerContent) {
        int result = 0;
        // Accepts any object but reads the state only from a Map; anything else gives 0.
        if (answerContent != null && answerContent instanceof Map) {
            Object stateObj = ((Map) answerContent).get("answerState");
            if ("COMPLETE".equals(stateObj)) {
                result = 16;
            }
        }
        return result;
    }

    /**
     * 更新用户作答情况
     *
     * @param userAnswer ctx answer
     */
    public static void updateUserAnswerResult(@NonNull Answer userAnswer) {
        // Without a mark the answer counts as 16; a mark turns it into 1 for true or 2 for false.
        int result = 16;
        Boolean isCando = isCando(userAnswer);
        if (isCando != null) {
            if (isCando) {
                result = 1;
            } else {
                result = 2;
            }
        }
        userAnswer.setResult(result);
    }

    private static ArrayList<UserAnswerAttachment> coverAttachments(List<UserAnswerInfo.Attachment> attachments) {
        ArrayList<UserAnswerAttachment> userAnswerAttachments = null;
        if (attachments != null && !attachments.isEmpty()) {
            // Returns null rather than an empty list when there is nothing to convert, so callers
            // must treat null as no attachments.
            userAnswerAttachments = new ArrayList<>(attachments.size());
            for (UserAnswerInfo.Attachment attachment : attachments) {
                UserAnswerAttachment userAnswerAttachment = new UserAnswerAttachment(attachment.getId(),
                        attachment.getUrl(), attachment.getType());
                userAnswerAttachments.add(userAnswerAttachment);
            }
        }
        return userAnswerAttachments;
    }

    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer userAnswer) {
        if (userAnswer == null) {
            return null;
        }
        Serializable serialExpand = userAnswer.getSerialExpand("attachments");
        // Any value stored under "attachments" that is not an ArrayList, including null, reads as
        // no attachments; the element type is not checked.
        if (serialExpand instanceof ArrayList) {
            return (ArrayList<UserAnswerAttachment>) serialExpand;
        }
        return null;
    }
    //获取用户是否会答信息
    public static Boolean isCando(Answer userAnswer){
        if (userAnswer == null){
            return null;
        }
        Serializable serialExpand = userAnswer.getSerialExpand("isCando");
        // Returns a tri-state: null means no mark was stored, so callers must check for null
        // before unboxing.
        if (serialExpand instanceof Boolean){
            return (Boolean) serialExpand;
        }
        return null;
    }

    /**
     * 更新是否会答信息
     *
     * @param problemContext problem context
     * @param quizIndex      quiz index
     * @param canDo          is can do
     */
    public static void updateUserAnswerCando(ProblemContext problemContext, int quizIndex, Boolean canDo){
        // Writes the mark and then the result to match it; passing null clears the mark but leaves
        // the current result as it was.
        Answer answer = problemContext.getUserAnswerIfNullCreate(quizIndex);
        answer.putSerialExpand("isCando", canDo);
        if (canDo != null){
            if (canDo){
                answer.setResult(1);
            } else {
                answer.setResult(2);
            }
        }
        // The changed answer is written back to the context at the same index so later reads see
        // the new mark.
        problemContext.updateAnswerByIndex(quizIndex, answer);
    }
}
