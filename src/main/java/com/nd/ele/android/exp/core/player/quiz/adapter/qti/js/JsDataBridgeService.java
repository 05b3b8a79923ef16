/*
 * Gives the QTI player page what it needs to render and mark a quiz being answered, through
 * @JavascriptInterface methods that page script reaches as JsDataBridgeApi. Quiz content, saved
 * answers and explanations come from the ProblemContext keyed by position. Scores come from
 * ExpPaperManager, comments from ExpCommentManager, and display flags from ExpCoreConfig. Apart
 * from showing composite sections separately and returning scores and comments, every answer is
 * the same as the preview bridge's.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.utils.LanguageUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCommentManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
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
public class JsDataBridgeService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgeService";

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
    public JsDataBridgeService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        ExpLog.d(TAG, "JsDataBridgeService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
    }

    @Override
    @JavascriptInterface
    public String getQtiType() {
        // The problem type reaches the page as its String.valueOf text.
        return String.valueOf(mProblemContext.getProblemType());
    }

    @Override
    @JavascriptInterface
    public boolean showCompositeSeparate() {
        // This inverts the config's dismiss flag, so composite parts are shown separately unless
        // the config dismisses them.
        return !mExpCoreConfig.isDismissCompositeSeparate();
    }

    @Override
    @JavascriptInterface
    public String getQuizPositionIndicator(int position) {
        // For example, a position that maps to index 0 in a 12-quiz paper gives "1/12". It returns
        // null when the indicator is off.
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
        // Only positions from 0 up to getCurrentQuizCount() minus 1 are looked up. Other
        // positions, or a null quiz, return null.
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
        // The score JSON is looked up by position alone through ExpPaperManager, not through
        // mProblemContext.
        return ExpPaperManager.getQuizScoreJson(position);
    }

    @Override
    @JavascriptInterface
    public boolean checkAutoChangePage(int position) {
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            // Single-choice and judge QTI types ask the page to turn automatically. Every other
            // type, and a null quiz, returns false.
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
            // The same range guard as getQuizJson applies, and a missing answer gives null instead
            // of an empty string.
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
        // The config's score flag decides whether ExpExplainManager includes the question score in
        // the explanation.
        return ExpExplainManager.getExplainJson(
                mProblemContext,
                mExpCoreConfig.isShowQuestionScore(),
                position);
    }

    @Override
    @JavascriptInterface
    public String getCommentJson(int position) {
        // The comment JSON for the position comes from ExpCommentManager, using the same
        // ProblemContext.
        return ExpCommentManager.getCommentJson(mProblemContext, position);
    }

    @Override
    @JavascriptInterface
    public String getLangCode() {
        return LanguageUtils.getLangCode();
    }

    @Override
    @JavascriptInterface
    public int getFontSizeDiff() {
        return SdpFontHelper.getQtiPlayerFontDiff();
    }

    @Override
    @JavascriptInterface
    public boolean isDismissBottomScrollArrowhead() {
        // The config flag is passed straight to the page, which decides whether to hide its bottom
        // scroll arrow.
        return mExpCoreConfig.isDismissBottomScrollArrowhead();
    }
}
