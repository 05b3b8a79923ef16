/*
 * Immutable, serializable pair of a question id and whether removing that question from the
 * wrong-question set succeeded.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 从错题本移除一题的结果
 */
public class DeleteWrongQuestionResult implements Serializable {

    private final String mQuestionId;
    /**
     * False means the removal failed; the id still tells which question was meant.
     */
    private final boolean mSuccess;

    public DeleteWrongQuestionResult(String questionId, boolean success) {
        mQuestionId = questionId;
        mSuccess = success;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
