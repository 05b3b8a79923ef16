package com.nd.hy.android.sdp.qa.view.model;

/**
 * A row of a question list grouped by month: type 0 holds a QaItemGroup (the month and its count),
 * type 1 a QuestionList.QuestionItem.
 */
public class QaItem {

    private int type;

    private Object data;

    public QaItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
