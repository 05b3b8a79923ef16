/*
 * Serializable group of the answer card: a title plus the whole-paper indexes of its quizzes, kept
 * in insertion order, with duplicates allowed.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡的一组（试卷的一个大题）：标题与其中各题的整卷索引
 */
public class AnswerCardInfo implements Serializable {

    private String mTitle;
    private List<Integer> mQuizIndexes = new ArrayList<>();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<Integer> getQuizIndexes() {
        return mQuizIndexes;
    }

    public void setQuizIndexes(List<Integer> quizIndexes) {
        // Null becomes a fresh empty list, so getQuizIndexes and addQuizIndexes never see null; a
        // non-null list is kept by reference.
        mQuizIndexes = quizIndexes == null ? new ArrayList<Integer>() : quizIndexes;
    }

    public void addQuizIndexes(int quizIndex) {
        mQuizIndexes.add(quizIndex);
    }
}
