/*
 * Serves as the Java bridge that the QTI quiz page's JavaScript calls through @JavascriptInterface
 * methods, and Android runs such calls on a WebView thread rather than the UI thread. Load results
 * are stored as serial expands on the Quiz at the given position. Answer JSON is logged, parsed
 * and turned into an Answer in the shared ProblemContext, then announced through EventBus events
 * that may also trigger moving to the next quiz or an automatic submit. Comment audio is played
 * through the shared RecordPlayerManager, and start and stop are forwarded to the optional
 * ICommentAudioCallback.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiMatrixscaleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiSurveyQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.ICommentAudioCallback;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.Map;

/**
 * JS 通知 Java 提供的JS 调用服务接口实现
 */
public class JsNotifyService implements JsNotifyApi {

    public static final String TAG = "JsNotifyService";


    /**
     * Holds quizzes and answers by index; the load and answer callbacks read and write it by
     * position.
     */
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;
    /**
     * May be null; each use checks for null first, so audio still plays without animation
     * feedback.
     */
    private ICommentAudioCallback mCommentAudioCallback;

    public JsNotifyService(ProblemContext problemContext, ExpCoreConfig expCoreConfig, ICommentAudioCallback callback) {
        ExpLog.d(TAG, "JsNotifyService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mCommentAudioCallback = callback;
    }

    @Override
    @JavascriptInterface
    public void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage, String extraSettings) {
        ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + position + "; isSupportQuizType=" + isSupportQuizType);
        // If no quiz exists at position, nothing is stored and no load-finished event is posted.
        Quiz quiz = mProblemContext.getQuiz(position);
        if(quiz != null) {
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);
            EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", position);
            quiz.putSerialExpand("EXTRA_SETTINGS", extraSettings);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserAnswerChange(int position, String qtiAnswerJson, boolean autoChangePage, boolean isValid) {
        // Logged before any check, so calls that are dropped below still leave a local log entry.
        printAnswerChangeLocalLog(position, qtiAnswerJson);

        // Positions that are not response types are ignored entirely.
        if (mProblemContext.isResponseType(position)) {
            ExpLog.d(TAG + "#onUserAnswerChange()", "need update user answer position=" + position);

            // Out-of-range indices are dropped here, before getUserAnswerIfNullCreate could be
            // reached with them.
            if (position < 0 || position >= mProblemContext.getCurrentQuizCount()) {
                return;
            }

            // A null or empty JSON string produces no update, no event and no auto page change.
            if (!TextUtils.isEmpty(qtiAnswerJson)) {
                updateUserAnswer(qtiAnswerJson, position, isValid);
                EventBus.postEventSticky("ele.exp.core.ON_ANSWER_CHANGE", position);

                if(autoChangePage) {
                    // Problem types 1 and 5 advance to the next quiz only when the config allows
                    // it; types 3 and 4 auto-submit only when getShowSubmitAnswerBtn() returns 2;
                    // any other type does nothing.
                    switch (mProblemContext.getProblemType()) {
                        case 1:
                        case 5:
                            if(mExpCoreConfig.isCanAutoChangePage()){
                                EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", position);
                            }
                            break;
                        case 3:
                        case 4:
                            if(mExpCoreConfig.getShowSubmitAnswerBtn() == 2){
                                EventBus.postEvent("ele.exp.core.AUTO_SUBMIT_ANSWER", position);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void printLocalLog(String message) {
        ExpLog.iQtiLocal(TAG, message);
    }

    /**
     * Builds a single line of action, answer id, position, question id and raw answer so the
     * change can be traced in the local log.
     */
    private void printAnswerChangeLocalLog(int position, String qtiAnswerJson) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("action=").append("onUserAnswerChange")
                  .append("; userPaperAnswerId=").append(ExpCacheManager.getInstance().getUserPaperAnswerId())
                  .append("; position=").append(position)
                  .append("; questionId=").append(ExpPaperManager.findQuizIdByIndex(position))
                  .append("; qtiAnswer=").append(qtiAnswerJson);

        ExpLog.iLocal(TAG, logBuilder.toString());
    }

    private void updateUserAnswer(String qtiAnswerJson, int position, boolean isValid) {
        if (qtiAnswerJson == null) {
            return;
        }

        // If parsing fails, the stack trace is printed and the map stays null, so a null result is
        // passed on to the converter.
        Map<String, Object> qtiAnswerMap = null;
        try {
            qtiAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(qtiAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);

        // When the answer cannot be submitted, a null map is handed to the converter instead of
        // the parsed answer, while the raw JSON is still kept as content below.
        boolean needClearAnswer = !canSubmit(position, isValid);
        ExpAnswerObtainManager.updateQtiUserAnswerResult(mProblemContext, answer, needClearAnswer ? null : qtiAnswerMap, position);  // QTI结果转通用结果

        // Submittable answers are marked as waiting for submission; others only have their content
        // replaced.
        if (canSubmit(position, isValid)) {
            answer.syncSetContentAndSetWaitSubmitState(qtiAnswerJson);
        } else {
            // 调查类型单独处理
            answer.setContent(qtiAnswerJson);
        }

        // Writes the answer back by index so the shared context holds the updated object.
        mProblemContext.updateAnswerByIndex(position, answer);
    }

    /**
     * 是否可以提交
     * <p/>
     * 所有题型答案都可以提交除了调查类型、量表类型
     *
     * @param position 当前题目索引
     * @param isValid  答案是否有效， true=有效
     * @return true=可提交
     */
    private boolean canSubmit(int position, boolean isValid) {
        // A missing quiz falls through to true, which treats the answer as submittable.
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            // For matrix-scale and survey quizzes the page's validity flag decides; for example,
            // an incomplete survey with isValid=false returns false.
            if (quizType instanceof QtiMatrixscaleQuizType || quizType instanceof QtiSurveyQuizType) {
                return isValid;
            }
        }

        return true;
    }

    @Override
    @JavascriptInterface
    public void startCommentAudio(String commentAudioUrl) {
        ExpLog.d(TAG + "#startCommentAudio()", "audioUrl=" + commentAudioUrl);
        // The session is joined with '&', so the incoming URL is expected to already carry a query
        // string.
        String sdpAudioUrl = commentAudioUrl + "&session=" + ExpCacheManager.getInstance().getUploadSession();
        // The listener is set on the shared player instance before playback starts; progress
        // updates are ignored.
        RecordPlayerManager.getInstance().setPlayerListener(new RecordPlayerManager.IPlayerListener() {
            @Override
            public void onPlayTimeChange(int curTime, int maxTime) {

            }

            @Override
            public void onStartPlay() {
                if (mCommentAudioCallback != null) {
                    mCommentAudioCallback.startCommentAudioAnim();
                }
            }

            @Override
            public void onStopPlay(boolean isEnd) {
                if (mCommentAudioCallback != null) {
                    mCommentAudioCallback.stopCommentAudioAnim();
                }
            }
        });
        RecordPlayerManager.getInstance().playMusic(sdpAudioUrl);
    }

    @Override
    @JavascriptInterface
    public void stopCommentAudio(String commentAudioUrl) {
        ExpLog.d(TAG + "#stopCommentAudio()", "audioUrl=" + commentAudioUrl);

        // Stops the animation directly instead of waiting for the player's stop callback.
        if (mCommentAudioCallback != null) {
            mCommentAudioCallback.stopCommentAudioAnim();
        }
        RecordPlayerManager.getInstance().stopMusic();
    }

}
