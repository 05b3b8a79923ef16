package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;

import java.io.Serializable;

/**
 * How the wrong questions shown in the detail pager were found: the query of the list, so that the pager loads
 * the next ones with it.
 */
public class WrongQuestionConfig implements Serializable {

    private final QuestionQueryParam mQueryParam;

    public WrongQuestionConfig(QuestionQueryParam queryParam) {
        mQueryParam = queryParam;
    }

    public QuestionQueryParam getQueryParam() {
        return mQueryParam;
    }
}
