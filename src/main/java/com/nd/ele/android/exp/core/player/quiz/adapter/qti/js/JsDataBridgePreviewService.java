/*
 * Feeds read-only quiz data to the QTI player page during preview. Each @JavascriptInterface
 * method is callable from page script through the object registered as JsDataBridgeApi. Quiz
 * content and saved answers come from the ProblemContext by position, with out-of-range positions
 * guarded, and display flags come from ExpCoreConfig. Scores and comments are always null here,
 * and composite sections are never shown separately.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.utils.LanguageUtils;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiJudgeQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.utils.SdpFontHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 作答的js数据桥梁服务
 */
public class JsDataBridgePreviewService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgePreviewService";

    /**
     * 试卷参数
     */
    private ProblemContext mProblemContext;
    /**
     * 配置参数
     */
    private ExpCoreConfig mExpCoreConfig;

    /**
     * @param problemContext 题目上下文
     * @param expCoreConfig 配置参数
     */
    public JsDataBridgePreviewService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        ExpLog.d(TAG, "JsDataBridgePreviewService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
    }

    @Override
    @JavascriptInterface
    public String getQtiType() {
        // The problem type is passed to the page as text via String.valueOf.
        return String.valueOf(mProblemContext.getProblemType());
    }

    @Override
    @JavascriptInterface
    public boolean showCompositeSeparate() {
        return false;
    }

    @Override
    @JavascriptInterface
    public String getQuizPositionIndicator(int position) {
        // The indicator is one-based. For example, quiz index 4 in a 20-quiz paper returns "5/20".
        // It returns null when the config hides the indicator.
        if (mExpCoreConfig.isShowPositionIndicator()) {
            int quizIndexByPosition = mProblemContext.getQuizIndexByPosition(position);
            return (quizIndexByPosition + 1) + "/" + mProblemContext.getQuizTotalCount();
        } else {
            return null;
        }
    }

    @Override
    @JavascriptInterface
    public String getQuizJson(int position) {
        // Positions outside 0 to getCurrentQuizCount() minus 1, and missing quizzes, both return
        // null instead of throwing, so the page must handle null.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Quiz quiz = mProblemContext.getQuiz(position);
            if (quiz != null){
                return quiz.getContent();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    @JavascriptInterface
    public String getQuizScoreJson(int position) {
        return null;
    }

    @Override
    @JavascriptInterface
    public boolean checkAutoChangePage(int position) {
        // Only QtiSingleQuizType and QtiJudgeQuizType report automatic page change. A null quiz or
        // any other type returns false.
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            if (quizType instanceof QtiSingleQuizType || quizType instanceof QtiJudgeQuizType) {
                return true;
            }
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public String getUserAnswerJson(int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // This uses the same range guard as getQuizJson and hands the answer over as the
            // string from getContentStr.
            Answer answer = mProblemContext.getUserAnswer(position);
            if (answer != null){
                return answer.getContentStr();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    @JavascriptInterface
    public String getExplainJson(int position) {
        // ExpExplainManager builds the explanation JSON, and the config flag decides whether the
        // question score is included.
        return ExpExplainManager.getExplainJson(
                mProblemContext,
                mExpCoreConfig.isShowQuestionScore(),
                position);
    }

    @Override
    @JavascriptInterface
    public String getCommentJson(int position) {
        return null;
    }

    @Override
    @JavascriptInterface
    public String getLangCode() {
        return LanguageUtils.getLangCode();
    }

    @Override
    @JavascriptInterface
    public int getFontSizeDiff() {
        // The page's font-size offset comes from SdpFontHelper.
        return SdpFontHelper.getQtiPlayerFontDiff();
    }

    @Override
    @JavascriptInterface
    public boolean isDismissBottomScrollArrowhead() {
        return mExpCoreConfig.isDismissBottomScrollArrowhead();
    }
}
