/*
 * Process-wide cache for the paper being answered, reached through getInstance. It holds the
 * problem context, the paper answer record with its derived flags and upload settings, the start
 * info, per-quiz maps for question data, wrong-question info and drag rules, and three answer card
 * lists. Setters and put or add calls fill it while a paper loads, and getters return the live
 * collections rather than copies, so callers share and can change the same data. clearPaper resets
 * everything except the problem context, and clear also drops the context. None of its methods is
 * synchronized.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.QuizDragRule;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一次作答（一张试卷）的缓存：作答上下文、试卷题目索引、答题卡、作答记录与开始信息
 */
public class ExpCacheManager {

    /**
     * Created eagerly on class load, so getInstance never returns null.
     */
    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    private ProblemContext mProblemContext;
    private UserPaperAnswer mUserPaperAnswer;
    private StartAnswerInfo mStartAnswerInfo;
    /**
     * Keyed by quiz index, like the wrong-question map; the drag rule map is keyed by pager
     * position instead.
     */
    private final HashMap<Integer, PaperQuestion> mPaperQuestionMap = new HashMap<>();
    private final HashMap<Integer, WrongQuestionInfo> mWrongQuestionInfoMap = new HashMap<>();
    private final HashMap<Integer, QuizDragRule> mQuizDragRuleMap = new HashMap<>();
    /**
     * The full card list and the error and done subsets. The add methods append, so adding twice
     * for one quiz duplicates the entry.
     */
    private final List<AnswerCardInfo> mAnswerCardInfoList = new ArrayList<>();
    private final List<AnswerCardInfo> mErrorAnswerCardInfoList = new ArrayList<>();
    private final List<AnswerCardInfo> mDoneAnswerCardInfoList = new ArrayList<>();
    private String mProjectCode;
    private String mRefPath;
    private boolean mShowScoreRule;

    public static ExpCacheManager getInstance() {
        return INSTANCE;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    public void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }

    public String getUserPaperAnswerId() {
        // Null while no record is set; the submit calls then send a null id.
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getId();
    }

    /**
     * 作答记录还未开始
     */
    public boolean isUnStart() {
        // False when no record is loaded, so an unloaded state counts as neither unstarted nor
        // continuing.
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == UserPaperAnswer.UN_START;
    }

    /**
     * 继续上次的作答（已开始或暂停过）
     */
    public boolean isContinue() {
        // Both ANSWERING and PAUSED count as continuing; any other status, or no record, does not.
        return mUserPaperAnswer != null && (mUserPaperAnswer.getStatus() == UserPaperAnswer.ANSWERING
                || mUserPaperAnswer.getStatus() == UserPaperAnswer.PAUSED);
    }

    public boolean isAttachmentsAllowed() {
        // False while no record is loaded.
        return mUserPaperAnswer != null && mUserPaperAnswer.isAttachmentsAllowed();
    }

    /**
     * This getter and the two below return null while no record is loaded.
     */
    public AnswerConfig.QuestionTypeConfig.EnOralConfig getEnOralConfig() {
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getEnOralConfig();
    }

    public AnswerConfig.QuestionTypeConfig.PrConfig getPrConfig() {
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getPrConfig();
    }

    public CsUploadParam getCsUploadParam() {
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getCsUploadParam();
    }

    /**
     * 附件上传的会话
     */
    public String getUploadSession() {
        // Null if either the record or its upload parameters are missing.
        CsUploadParam csUploadParam = getCsUploadParam();
        return csUploadParam == null ? null : csUploadParam.getSession();
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }

    public void setStartAnswerInfoQuizPosition(int quizPosition) {
        // Ignored while no start info is set; the position is not kept anywhere else.
        if (mStartAnswerInfo != null) {
            mStartAnswerInfo.setFirstResponsePosition(quizPosition);
        }
    }

    /**
     * Replaces any earlier entry for the same quiz index.
     */
    public void putQuizId(int quizIndex, PaperQuestion paperQuestion) {
        mPaperQuestionMap.put(quizIndex, paperQuestion);
    }

    /**
     * Counts the entries put so far.
     */
    public int getQuizIdMapSize() {
        return mPaperQuestionMap.size();
    }

    /**
     * Returns the live map, so changes made by the caller change the cache.
     */
    public HashMap<Integer, PaperQuestion> getPaperQuestionMap() {
        return mPaperQuestionMap;
    }

    public void putWrongQuestionInfo(int quizIndex, WrongQuestionInfo wrongQuestionInfo) {
        mWrongQuestionInfoMap.put(quizIndex, wrongQuestionInfo);
    }

    public HashMap<Integer, WrongQuestionInfo> getWrongQuestionInfo() {
        return mWrongQuestionInfoMap;
    }

    public void putQuizDragRule(int position, QuizDragRule quizDragRule) {
        mQuizDragRuleMap.put(position, quizDragRule);
    }

    /**
     * Null when no rule was put for that position.
     */
    public QuizDragRule getQuizDragRule(int position) {
        return mQuizDragRuleMap.get(position);
    }

    public void addAnswerCardInfo(AnswerCardInfo info) {
        mAnswerCardInfoList.add(info);
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo info) {
        mErrorAnswerCardInfoList.add(info);
    }

    public List<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public void addDoneAnswerCardInfoList(AnswerCardInfo info) {
        mDoneAnswerCardInfoList.add(info);
    }

    public List<AnswerCardInfo> getDoneAnswerCardInfoList() {
        return mDoneAnswerCardInfoList;
    }

    public String getProjectCode() {
        return mProjectCode;
    }

    public void setProjectCode(String projectCode) {
        mProjectCode = projectCode;
    }

    public String getRefPath() {
        return mRefPath;
    }

    public void setRefPath(String refPath) {
        mRefPath = refPath;
    }

    public boolean isShowScoreRule() {
        return mShowScoreRule;
    }

    public void setShowScoreRule(boolean showScoreRule) {
        mShowScoreRule = showScoreRule;
    }

    /**
     * 一次作答结束：清空全部缓存
     */
    public void clear() {
        // Only this method drops the context; clearPaper keeps it.
        mProblemContext = null;
        clearPaper();
    }

    /**
     * 开始加载一张试卷：清空上一张试卷的缓存（作答上下文由播放器另行设置）
     */
    public void clearPaper() {
        mUserPaperAnswer = null;
        mStartAnswerInfo = null;
        mPaperQuestionMap.clear();
        mWrongQuestionInfoMap.clear();
        mQuizDragRuleMap.clear();
        mAnswerCardInfoList.clear();
        mErrorAnswerCardInfoList.clear();
        mDoneAnswerCardInfoList.clear();
        mProjectCode = null;
        mRefPath = null;
        // Returns the flag to false, its default.
        mShowScoreRule = false;
    }
}
