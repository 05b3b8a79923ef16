/*
 * Holds one answer to a quiz item: text contents by index, optional sub-answers, score, timing,
 * marking, extra serializable values and a submission state. Correctness and completion come from
 * the QuizType when one is set, otherwise from the AnswerResult. The sync methods share one lock,
 * so reading contents while marking submitting, writing contents while marking waiting, and
 * recording success never interleave. As a result, a finished upload is not recorded as success
 * when the answer was edited during it.
 */
package com.nd.hy.android.problem.core.model.answer;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.SyncObject;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  答案信息类，记录答案相关信息(答案在答案结果类中)
 * </pre>
 */
public class Answer implements Serializable {

    /**
     * Values of the Result annotation; checkResult produces only UNDO, RIGHT or ERROR.
     */
    public static final int UNDO       = 0;
    public static final int RIGHT      = 1;
    public static final int ERROR      = 2;
    public static final int PART_RIGHT = 3;
    public static final int DISPENSE   = 4;

    /**
     * Completion codes, outside the Result annotation's set.
     */
    public static final int DONE      = 16; //已全部作完
    public static final int PART_DONE = 17; //已作完其中一部分
    private QuizType                              mQuizType;
    private AnswerResult                          mAnswerResult;
    private List<Answer>                          mSubAnswers;
    private SerialSparseArray<String>             mContents;
    private int                                   mResult;
    /**
     * Defaults to true; updateDataChange sets it false alongside the submit state.
     */
    @Deprecated
    private boolean                               mSubmitted    = true;
    /**
     * Starts true; updateDataChange sets it false whenever contents are rewritten.
     */
    private boolean                               mIsSaveLocal  = true;
    private float                                 mScore;

    private boolean                               mMark;
    private long                                  mRemainTime;
    private AnswerSubmitState                     mSubmitState  = AnswerSubmitState.NON_SUBMIT;
    private Map<String, Serializable>             mSerialExpandMap;

    private long                                  mCostSecond;

    private final SyncObject                      mSyncObj      = new SyncObject();


    public Answer() {
        // Without a quiz type, judging goes to this AnswerResultImpl.
        mAnswerResult = new AnswerResultImpl();
    }

    /**
     * 根据具体题型确定解析以及判题方法
     */
    public Answer(@NonNull QuizType quizType) {
        // mAnswerResult stays null here, so all judging goes through the quiz type.
        this.mQuizType = quizType;
    }

    /**
     * 根据自定义解析以及判题方法
     */
    public Answer(@NonNull AnswerResult answerResult) {
        this.mAnswerResult = answerResult;
    }

    public boolean isRight() {
        return isRight(null);
    }

    public boolean isRight(@Nullable Answer standardAnswer) {

        // A quiz type takes precedence even if an AnswerResult is also set; with neither, the
        // answer is neither right nor done.
        if (mQuizType != null) {
            return mQuizType.isRight(standardAnswer, this);
        } else {
            return mAnswerResult != null && mAnswerResult.isRight(this);
        }

    }

    public boolean isDone() {

        if (mQuizType != null) {
            return mQuizType.isDone(this);
        } else {
            return mAnswerResult != null && mAnswerResult.isDone(this);
        }
    }

    public int checkResult(Answer standardAnswer) {
        // Not done gives UNDO (0) without judging correctness; done and right gives RIGHT (1);
        // done and wrong gives ERROR (2).
        return isDone() ? isRight(standardAnswer) ? RIGHT : ERROR : UNDO;
    }

    /**
     * Both flags drop and the state becomes WAIT_SUBMIT, which also keeps an in-flight submit from
     * being recorded as success.
     */
    public void updateDataChange() {
        setSubmitted(false);
        setSaveLocal(false);
        setSubmitState(AnswerSubmitState.WAIT_SUBMIT);
    }

    @NonNull
    public String getContentTrimStr() {
        return getContentStr().trim();
    }

    @NonNull
    public String getContentStr() {

        // Joins every non-null entry in position order with no separator: contents {0:"A", 2:"C"}
        // give "AC", and no contents give an empty string, never null.
        StringBuilder contentStr = new StringBuilder();
        if (mContents != null) {
            String content;
            for (int i = 0; i < mContents.size(); i++) {
                content = mContents.get(mContents.keyAt(i));
                if (content != null) {
                    contentStr.append(content);
                }
            }
        }
        return contentStr.toString();
    }


    /**
     * 获取quiz的答案内容并设置状态为提交中
     */
    public String syncGetContentAndSetSubmittingState() {

        // Reading the text under the same lock as the state change ties the uploaded text to this
        // SUBMITTING mark.
        synchronized (mSyncObj) {
            setSubmitState(AnswerSubmitState.SUBMITTING);
            return getContentStr();
        }
    }

    /**
     * 更新quiz的答案内容并设置状态为待提交
     */
    public void syncSetContentAndSetWaitSubmitState(String answerStr) {

        synchronized (mSyncObj) {
            setContent(answerStr);
            updateDataChange();
        }
    }

    /**
     * 提交成功
     */
    public void syncSetSubmitSuccess() {

        synchronized (mSyncObj) {

            // An edit since the submit began set WAIT_SUBMIT through updateDataChange, so success
            // is then skipped and the answer stays pending for another upload.
            if (isSubmitting()) {
                setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
            }
        }
    }

    /**
     * 用于单个答案：填空题，单选题，简答题...
     * <p/>
     * 多项答案：问答题，听说题...请使用index区分多组
     */
    public void setContent(String content) {
        // Single-part answers live at index 0 and replace any earlier text there.
        setContent(0, content);
    }

    public void setContent(int index, String content) {

        if (mContents == null) {
            mContents = new SerialSparseArray<>();
        }

        mContents.put(index, content);
    }

    public int getSubAnswerCount() {
        return mSubAnswers == null ? 0 : mSubAnswers.size();
    }

    public void addSubAnswer(Answer subAnswer) {

        if (mSubAnswers == null) {
            mSubAnswers = new ArrayList<>();
        }

        mSubAnswers.add(subAnswer);
    }

    public void addSubAnswer(int position, Answer subAnswer) {

        if (mSubAnswers == null) {
            mSubAnswers = new ArrayList<>();
        }

        // position must lie between 0 and the current size, as List.add(int, E) requires.
        mSubAnswers.add(position, subAnswer);
    }

    public void clearSubAnswer() {

        if (mSubAnswers != null) {
            mSubAnswers.clear();
        }
    }

    public Answer getSubAnswer(int index) {
        // Returns null both when there are no sub-answers and when index is at or past the size.
        return mSubAnswers != null && index < mSubAnswers.size() ? mSubAnswers.get(index) : null;
    }

    public void putSerialExpand(String key, Serializable serializable) {

        if (mSerialExpandMap == null) {
            mSerialExpandMap = new HashMap<>();
        }

        mSerialExpandMap.put(key, serializable);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpandMap == null ? null : mSerialExpandMap.get(key);
    }

    public int getSerialExpandSize() {
        return mSerialExpandMap == null ? 0 : mSerialExpandMap.size();
    }

    public SerialSparseArray<String> getContents() {
        // Returns the stored array itself, so changes by the caller alter this answer; null until
        // content is set.
        return mContents;
    }

    public void setContents(SerialSparseArray<String> contents) {
        this.mContents = contents;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    @Deprecated
    public boolean isSubmitted() {
        return mSubmitted;
    }

    @Deprecated
    public void setSubmitted(boolean submitted) {
        this.mSubmitted = submitted;
    }

    public boolean isSaveLocal() {
        return mIsSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        mIsSaveLocal = saveLocal;
    }

    public List<Answer> getSubAnswers() {
        return mSubAnswers;
    }

    public void setSubAnswers(List<Answer> subAnswers) {
        this.mSubAnswers = subAnswers;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        this.mQuizType = quizType;
    }

    public AnswerResult getAnswerResult() {
        return mAnswerResult;
    }

    public void setAnswerResult(AnswerResult answerResult) {
        this.mAnswerResult = answerResult;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        this.mScore = score;
    }

    public Map<String, Serializable> getSerialExpandMap() {
        return mSerialExpandMap;
    }

    public void setSerialExpandMap(Map<String, Serializable> serialExpandMap) {
        this.mSerialExpandMap = serialExpandMap;
    }

    public boolean isMark() {
        return mMark;
    }

    public void setMark(boolean markable) {
        mMark = markable;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public void setRemainTime(long remainTime) {
        this.mRemainTime = remainTime;
    }

    public AnswerSubmitState getSubmitState() {
        return mSubmitState;
    }

    public synchronized void setSubmitState(AnswerSubmitState submitState) {
        this.mSubmitState = submitState;
    }

    public boolean isNonSubmit() {
        return mSubmitState == AnswerSubmitState.NON_SUBMIT;
    }

    public boolean isWaitSubmit() {
        return mSubmitState == AnswerSubmitState.WAIT_SUBMIT;
    }

    public boolean isSubmitting() {
        return mSubmitState == AnswerSubmitState.SUBMITTING;
    }

    public boolean isSuccessSubmit() {
        return mSubmitState == AnswerSubmitState.SUCCESS_SUBMIT;
    }

    @IntDef({UNDO, RIGHT, ERROR, PART_RIGHT, DISPENSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
    }
}
