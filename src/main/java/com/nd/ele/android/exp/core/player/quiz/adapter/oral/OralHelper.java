/*
 * Answers requests from the oral-training module with JSON payloads and stores the answers it
 * submits. All methods share a ProblemContext held in a static field, which init sets and
 * onDestroy clears. While it is null, the data, submit and analysis requests log an error and
 * return without replying, so init must run first. Each request turns a question id into a quiz
 * index through ExpPaperManager, serialises a payload with the shared Jackson mapper and replies
 * by triggering a named AppFactory event whose map holds the result. Submitted answers update the
 * per-index Answer and announce each change on the event bus.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralAnalyse;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralAnswer;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralData;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.util.List;

/**
 * 英语口语传参助手类
 * <p>
 *     主要和 CS 服务通信需要传递的参数提供获取获取支持
 * </p>
 */

public class OralHelper {

    private static final String TAG = "OralHelper";
    /**
     * Static, so one context serves every caller at a time; a later init replaces it.
     */
    private static ProblemContext sProblemContext;

    public OralHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(ProblemContext problemContext) {
        sProblemContext = problemContext;
    }

    /**
     * After this, the context-checking requests stop early and send no callback until init is
     * called again.
     */
    public static void onDestroy() {
        sProblemContext = null;
    }

    /**
     * 请求口语数据
     *
     * @param context 上下文
     * @param questionId 题Id
     */
    public static void requestOralTrainingData(Context context, String questionId) {
        // 校验问题上下文是否有效
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        // 校验问题 Id 是否有效
        final int index = ExpPaperManager.findQuizIndexById(questionId);
        // A negative index means the id is not in the paper; the request then ends without a
        // callback.
        if (index < 0) {
            ExpLog.e(TAG, "questionId is illegal.");
            return;
        }

        // Stays null if the quiz is missing or its content fails to parse as a CourseWareObject;
        // Jackson then serialises it as the text null, so the callback is still sent.
        TrainOralData trainOralData = null;

        final Quiz quiz = sProblemContext.getQuiz(index);
        if (quiz != null) {
            try {
                // The quiz content is itself JSON; its location plus the cached upload parameters
                // make up the payload.
                final CourseWareObject courseWareObject = ObjectMapperUtils.getMapperInstance()
                        .readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    trainOralData = new TrainOralData(questionId,
                            courseWareObject.getLocation(),
                            ExpCacheManager.getInstance().getCsUploadParam());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String jsonData = null;
        try {
            jsonData = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainOralData);
        } catch (JsonProcessingException e) {
            // If serialisation fails, the map gets a null json_data, but the callback still fires.
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingData=" + jsonData);

        final MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("json_data", jsonData);
        sendSdpEvent(context, SdpEvent.REQUEST_ORAL_TRAINING_DATA_CALLBACK, mapScriptable);
    }

    /**
     * Needs no context or index lookup: it pairs the id with the cached oral config.
     */
    public static void requestOralTrainingConfigs(Context context, String questionId) {
        AnswerConfig.QuestionTypeConfig.EnOralConfig enOralConfig = ExpCacheManager.getInstance().getEnOralConfig();
        if (enOralConfig == null) {
            // Fallback used when nothing is cached, so the reply always carries a config.
            enOralConfig = new AnswerConfig.QuestionTypeConfig.EnOralConfig(true, true, true, true, 1);
        }

        final TrainOralConfig trainOralConfig = new TrainOralConfig(questionId, enOralConfig);
        String jsonData = null;
        try {
            jsonData = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainOralConfig);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingConfigs=" + jsonData);

        final MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("json_data", jsonData);
        sendSdpEvent(context, SdpEvent.REQUEST_ORAL_TRAINING_CONFIGS_CALLBACK, mapScriptable);
    }

    /**
     * Parses a batch of answers, each naming its own question, so one call can update several
     * quizzes.
     */
    public static void submitOralTrainingAnswers(Context context, String userAnswerJson) {
        ExpLog.d(TAG, "submitOralTrainingAnswers=" + userAnswerJson);

        // 校验问题上下文是否有效
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        TrainOralAnswer trainEnOralAnswer = null;

        try {
            trainEnOralAnswer = ObjectMapperUtils.getMapperInstance()
                    .readValue(userAnswerJson, TrainOralAnswer.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when parsing throws an IOException or yields null; no callback is sent then.
        if (trainEnOralAnswer == null) {
            ExpLog.e(TAG, "trainEnOralAnswer is null.");
            return;
        }

        final List<TrainOralAnswer.AnswerContent> answerContents = trainEnOralAnswer.getAnswerContents();
        // Without a contents list, nothing is stored and no callback is sent.
        if (answerContents != null) {
            for (TrainOralAnswer.AnswerContent answerContent : answerContents) {
                final String questionId = answerContent.getQuestionId();
                // Entries without a question id, or with an id not found in the paper, are skipped
                // silently, while the rest are still stored.
                if (questionId == null) {
                    continue;
                }

                // 校验问题 Id 是否有效
                final int index = ExpPaperManager.findQuizIndexById(questionId);
                if (index >= 0) {
                    final Answer userAnswer = sProblemContext.getUserAnswerIfNullCreate(index);
                    final String answerJson = answerContent.getAnswerData();
                    // The raw answer JSON becomes the content and the answer is flagged as waiting
                    // to submit; its result is then derived from the same JSON by
                    // ExpAnswerObtainManager.
                    userAnswer.syncSetContentAndSetWaitSubmitState(answerJson);
                    userAnswer.setResult(ExpAnswerObtainManager.formatEnOralUserAnswerResult(answerJson));
                    // Sticky, so a subscriber that registers later still gets the last changed
                    // index.
                    EventBus.postEventSticky("ele.exp.core.ON_ORAL_USER_ANSWER_CHANGE", index);
                }
            }

            // Reports success even when every entry was skipped; the reply does not depend on how
            // many answers were stored.
            final MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("showDialog", false);
            mapScriptable.put("isSuccess", true);
            sendSdpEvent(context, SdpEvent.SUBMIT_ORAL_TRAINING_ANSWERS_CALLBACK, mapScriptable);
        }
    }

    /**
     * Builds the analysis payload for one question from the quiz's location and the stored answer
     * content.
     */
    public static void requestOralTrainingAnalysis(Context context, String questionId) {
        // 校验问题上下文是否有效
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        // 校验问题 Id 是否有效
        final int index = ExpPaperManager.findQuizIndexById(questionId);
        if (index < 0) {
            ExpLog.e(TAG, "questionId is illegal.");
            return;
        }

        // 获取题型资源地址
        String questionUrl = null;

        // If the quiz is missing or unparsable, questionUrl stays null and the payload still goes
        // out with the answer data.
        final Quiz quiz = sProblemContext.getQuiz(index);
        if (quiz != null) {
            try {
                final CourseWareObject courseWareObject = ObjectMapperUtils.getMapperInstance()
                        .readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    questionUrl = courseWareObject.getLocation();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 获取答案模板数据
        final Answer userAnswer = sProblemContext.getUserAnswerIfNullCreate(index);
        // Obtained via getUserAnswerIfNullCreate; its content string becomes the answer data for
        // the analysis page.
        final String answerJson = userAnswer.getContentStr();

        String jsonData = null;
        try {
            final TrainOralAnalyse.Question question = new TrainOralAnalyse.Question(questionId,
                    questionUrl,
                    answerJson);
            final TrainOralAnalyse trainEnOralAnalyse = new TrainOralAnalyse(question);
            jsonData = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainEnOralAnalyse);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingAnalysis=" + jsonData);

        final MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("json_data", jsonData);
        sendSdpEvent(context, SdpEvent.REQUEST_ORAL_TRAINING_ANALYSIS_CALLBACK, mapScriptable);
    }

    private static void sendSdpEvent(Context context, String eventName, MapScriptable mapScriptable) {
        ExpLog.d(TAG, "event=" + eventName);
        // All four replies go through this one AppFactory trigger and differ only in event name
        // and map.
        AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
    }

    /**
     * SDP事件
     */
    private static class SdpEvent {

        /** 获取自适应口语操作数据 */
        static final String REQUEST_ORAL_TRAINING_DATA_CALLBACK = "requestOralTrainingDataCallback";

        /** 获取自适应口语训练配置信息 */
        static final String REQUEST_ORAL_TRAINING_CONFIGS_CALLBACK = "requestOralTrainingConfigsCallback";

        /** 提交自适应口语训练答案 */
        static final String SUBMIT_ORAL_TRAINING_ANSWERS_CALLBACK = "submitOralTrainingAnswersCallback";

        /** 获取自适应口语题分析页面 */
        static final String REQUEST_ORAL_TRAINING_ANALYSIS_CALLBACK = "requestOralTrainingAnalysisCallback";
    }

}
