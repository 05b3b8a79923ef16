/*
 * Builds the player view for a single quiz and adds it to a FrameLayout supplied by the caller.
 * Each path creates a new ProblemContext that holds one quiz at index 0, plus its answer when
 * there is one. It then maps the quiz type to a QuizPlayerType, asks the QuizPlayerAdapterManager
 * singleton for a matching adapter, and adds that adapter's view for index 0. The MapScriptable
 * entry point reads a Question, a UserAnswerInfo and the container out of the map and passes them
 * to the private overload, which first converts the Question into a Quiz. A null input, a missing
 * adapter or a missing view ends the call without adding anything; the last two also log an error.
 */
package com.nd.ele.android.exp.core.extra.helper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.quiztype.QuizPlayerAdapterType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.util.SdpEventMapUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 题目视图助手类
 */
public class QuizPlayerViewHelper {

    private static String TAG = QuizPlayerViewHelper.class.getSimpleName();

    public QuizPlayerViewHelper() {
    }

    /**
     * 加载题型视图
     *
     * @param context      Context
     * @param mapScriptable 含 {@link Question}、{@link UserAnswerInfo} 及承载视图的 {@link FrameLayout}
     */
    public static void inflateQuizPlayerView(Context context, MapScriptable mapScriptable) {
        // A null map adds nothing, and any null value read from the map is rejected by the null
        // checks in the private overload.
        if (mapScriptable != null) {
            Question questionDTO = SdpEventMapUtils.readValue(mapScriptable, "question", Question.class);
            UserAnswerInfo answerDTO = SdpEventMapUtils.readValue(mapScriptable, "user_answer", UserAnswerInfo.class);
            // The container is read as a raw object and kept only if it really is a FrameLayout;
            // any other object leaves flContainer null, so no view gets added.
            Object layout = mapScriptable.get("fl_container");
            FrameLayout flContainer = null;
            if (layout instanceof FrameLayout) {
                flContainer = (FrameLayout) layout;
            }
            inflateQuizPlayerView(context, questionDTO, answerDTO, flContainer);
        }
    }

    /**
     * Shows one quiz of the paper being answered, with the given answer, in the given play mode (problem type).
     */
    public static void inflateQuizPlayerView(Context context, Quiz quiz, Answer userAnswer, FrameLayout frameLayout,
                                             int problemType) {
        if (context == null || quiz == null || frameLayout == null) {
            return;
        }
        ProblemContext problemContext = new ProblemContext();
        // The context holds exactly one quiz, so 0 is both the quiz position and the only index
        // that can be passed to getQuizView below.
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(problemType);
        problemContext.updateQuizByIndex(0, quiz);
        if (userAnswer != null) {
            problemContext.updateAnswerByIndex(0, userAnswer);
        }
        // A quiz type that does not implement QuizPlayerAdapterType falls back to UNKNOWN; a null
        // adapter from the manager is handled on the next lines.
        QuizPlayerType quizPlayerType = quiz.getQuizType() instanceof QuizPlayerAdapterType
                ? ((QuizPlayerAdapterType) quiz.getQuizType()).getQuizPlayerType() : QuizPlayerType.UNKNOWN;
        QuizPlayerAdapter quizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(
                quizPlayerType, context, problemContext, new ExpCoreConfig.Builder().setProblemType(problemType).build());
        // A null adapter and a null view share one check, so both cases log the same message.
        View quizPlayerView = quizPlayerAdapter == null ? null : quizPlayerAdapter.getQuizView(0);
        if (quizPlayerView == null) {
            ExpLog.e(TAG, "quizPlayerView is null.");
            return;
        }
        // The view is added next to anything the FrameLayout already holds, so calling this twice
        // on one container adds two views.
        frameLayout.addView(quizPlayerView);
    }

    private static void inflateQuizPlayerView(Context context, Question questionDTO, UserAnswerInfo answerDTO,
                                              FrameLayout frameLayout) {
        if (context == null || questionDTO == null || frameLayout == null) {
            return;
        }
        final int quizPosition = 0;

        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        // Here the play mode is fixed at 18, while the public overload takes it as a parameter.
        problemContext.setProblemType(18);
        Quiz quiz = ExpResourceManager.transformQuestionToQuiz(questionDTO);
        problemContext.updateQuizByIndex(quizPosition, quiz);

        // The answer is stored at the same position 0 as the quiz; answerDTO goes to the manager
        // unchanged, even when it is null.
        ExpAnswerObtainManager.updateUserAnswer(problemContext, answerDTO, quizPosition);

        // If the Question cannot be converted into a Quiz, the call ends here without logging
        // anything.
        if (quiz == null) {
            return;
        }

        // This config hides the bottom scroll arrow and the composite separator, and unlike the
        // public overload it sets no problem type.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setDismissBottomScrollArrowhead(true)
                .setDismissCompositeSeparate(true).build();

        QuizPlayerType quizPlayerType = QuizPlayerType.UNKNOWN;
        QuizType quizType = quiz.getQuizType();
        if (quizType instanceof QuizPlayerAdapterType) {
            QuizPlayerAdapterType quizPlayerAdapterType = (QuizPlayerAdapterType) quizType;
            quizPlayerType = quizPlayerAdapterType.getQuizPlayerType();
        }

        QuizPlayerAdapter quizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(
                quizPlayerType, context, problemContext, expCoreConfig);

        // Unlike the public overload, this path logs a separate message for a missing adapter and
        // for a missing view.
        if (quizPlayerAdapter == null) {
            ExpLog.e(TAG, "quizPlayerAdapter is null.");
            return;
        }

        View quizPlayerView = quizPlayerAdapter.getQuizView(quizPosition);

        if (quizPlayerView == null) {
            ExpLog.e(TAG, "quizPlayerView is null.");
            return;
        }

        frameLayout.addView(quizPlayerView);
    }
}
