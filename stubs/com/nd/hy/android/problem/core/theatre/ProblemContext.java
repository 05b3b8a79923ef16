// Stand-in for the problem-player SDK (com.nd.hy.android.problem): the state of one paper being played: its quizzes and the user's answers by quiz index, the play mode
// (problem type) and, in the analyse modes, which quiz indexes are shown.
package com.nd.hy.android.problem.core.theatre;

import android.util.SparseArray;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ProblemContext {

    /** answering the whole paper */
    public static final int TYPE_RESPONSE = 1;
    /** answering, each quiz shows its result when done */
    public static final int TYPE_BRUSH = 3;
    /** answering in a PK */
    public static final int TYPE_PK = 4;
    /** answering a paper whose quizzes are drawn one by one */
    public static final int TYPE_DRAG_RULE_RESPONSE = 5;
    /** analysing the wrong quizzes */
    public static final int TYPE_ANALYSE_ERROR = 16;
    /** analysing all quizzes */
    public static final int TYPE_ANALYSE_ALL = 17;
    /** showing one quiz */
    public static final int TYPE_PREVIEW = 18;
    /** analysing the done quizzes */
    public static final int TYPE_ANALYSE_DONE = 19;

    private int mProblemType;
    private int mTotalQuizCount;
    private final SparseArray<Quiz> mQuizzes = new SparseArray<>();
    private final SparseArray<Answer> mUserAnswers = new SparseArray<>();
    private List<Integer> mErrorQuizIndexes = new ArrayList<>();
    private List<Integer> mAnswerQuizIndexes = new ArrayList<>();

    public int getProblemType() {
        return mProblemType;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    public boolean isNormalResponseType() {
        return mProblemType == TYPE_RESPONSE;
    }

    public boolean isDragRuleResponseType() {
        return mProblemType == TYPE_DRAG_RULE_RESPONSE;
    }

    public boolean isResponseType() {
        return mProblemType > 0 && mProblemType < TYPE_ANALYSE_ERROR;
    }

    public boolean isResponseType(int position) {
        return isResponseType() && position >= 0 && position < getCurrentQuizCount();
    }

    public boolean isAnalyseType(int position) {
        return mProblemType >= TYPE_ANALYSE_ERROR && position >= 0 && position < getCurrentQuizCount();
    }

    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    public void setTotalQuizCount(int totalQuizCount) {
        mTotalQuizCount = totalQuizCount;
    }

    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        mErrorQuizIndexes = errorQuizIndexes == null ? new ArrayList<Integer>() : errorQuizIndexes;
    }

    public void setAnswerQuizIndexes(List<Integer> answerQuizIndexes) {
        mAnswerQuizIndexes = answerQuizIndexes == null ? new ArrayList<Integer>() : answerQuizIndexes;
    }

    /**
     * The quizzes shown now: the wrong ones when analysing wrong quizzes, the done ones when analysing done
     * quizzes, else all.
     */
    public int getCurrentQuizCount() {
        if (mProblemType == TYPE_ANALYSE_ERROR) {
            return mErrorQuizIndexes.size();
        }
        if (mProblemType == TYPE_ANALYSE_DONE) {
            return mAnswerQuizIndexes.size();
        }
        return Math.max(mTotalQuizCount, mQuizzes.size() == 0 ? 0 : mQuizzes.keyAt(mQuizzes.size() - 1) + 1);
    }

    /**
     * @return the quiz index of a shown position
     */
    public int getQuizIndexByPosition(int position) {
        List<Integer> indexes = null;
        if (mProblemType == TYPE_ANALYSE_ERROR) {
            indexes = mErrorQuizIndexes;
        } else if (mProblemType == TYPE_ANALYSE_DONE) {
            indexes = mAnswerQuizIndexes;
        }
        if (indexes == null) {
            return position;
        }
        return position >= 0 && position < indexes.size() ? indexes.get(position) : -1;
    }

    public Quiz getQuiz(int position) {
        return mQuizzes.get(getQuizIndexByPosition(position));
    }

    public boolean isQuizReady(int quizIndex) {
        return mQuizzes.get(quizIndex) != null;
    }

    public void updateQuizByIndex(int quizIndex, Quiz quiz) {
        mQuizzes.put(quizIndex, quiz);
    }

    public Answer getUserAnswer(int position) {
        return mUserAnswers.get(getQuizIndexByPosition(position));
    }

    public Answer getUserAnswerByIndex(int quizIndex) {
        return mUserAnswers.get(quizIndex);
    }

    /**
     * @return the answer at a shown position, made for its quiz's type when there is none yet
     */
    public Answer getUserAnswerIfNullCreate(int position) {
        int quizIndex = getQuizIndexByPosition(position);
        Answer answer = mUserAnswers.get(quizIndex);
        if (answer == null) {
            Quiz quiz = mQuizzes.get(quizIndex);
            answer = quiz != null && quiz.getQuizType() != null ? new Answer(quiz.getQuizType()) : new Answer();
            mUserAnswers.put(quizIndex, answer);
        }
        return answer;
    }

    public void updateAnswerByIndex(int quizIndex, Answer answer) {
        mUserAnswers.put(quizIndex, answer);
    }

    public boolean isQuizDone(int position) {
        Answer answer = getUserAnswer(position);
        return answer != null && answer.isDone();
    }

    /**
     * @return how many quizzes of the paper are done
     */
    public int getDoneCount() {
        int count = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer answer = mUserAnswers.valueAt(i);
            if (answer != null && answer.isDone()) {
                count++;
            }
        }
        return count;
    }
}
