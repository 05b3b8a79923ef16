/*
 * Immutable, serializable carrier of one question id to add to the wrong-question set.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 把一题加入错题本的请求
 */
public class AddWrongSetInfo implements Serializable {

    private final String mQuestionId;

    public AddWrongSetInfo(String questionId) {
        mQuestionId = questionId;
    }

    public String getQuestionId() {
        return mQuestionId;
    }
}
