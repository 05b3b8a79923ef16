// Stand-in for the problem-player SDK (com.nd.hy.android.problem): one quiz of a paper, its content (JSON of the question), type and sub quizzes.
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Quiz implements Serializable {

    private String mId;
    private QuizType mQuizType;
    private String mContent;
    private boolean mShowResult;
    private List<Quiz> mSubQuizzes;
    private Map<String, Serializable> mSerialExpandMap;

    public Quiz() {
    }

    public Quiz(QuizType quizType) {
        mQuizType = quizType;
    }

    public Quiz(String id, QuizType quizType) {
        mId = id;
        mQuizType = quizType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        mQuizType = quizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isShowResult() {
        return mShowResult;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    public boolean isGroup() {
        return mSubQuizzes != null && !mSubQuizzes.isEmpty();
    }

    public List<Quiz> getSubQuizzes() {
        return mSubQuizzes;
    }

    public void addSubQuiz(Quiz subQuiz) {
        if (mSubQuizzes == null) {
            mSubQuizzes = new ArrayList<>();
        }
        mSubQuizzes.add(subQuiz);
    }

    public int getSubQuestionCount() {
        return mSubQuizzes == null ? 0 : mSubQuizzes.size();
    }

    public Quiz getSubQuestion(int index) {
        if (mSubQuizzes == null || index < 0 || index >= mSubQuizzes.size()) {
            return null;
        }
        return mSubQuizzes.get(index);
    }

    public void putSerialExpand(String key, Serializable value) {
        if (mSerialExpandMap == null) {
            mSerialExpandMap = new HashMap<>();
        }
        mSerialExpandMap.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpandMap == null ? null : mSerialExpandMap.get(key);
    }
}
