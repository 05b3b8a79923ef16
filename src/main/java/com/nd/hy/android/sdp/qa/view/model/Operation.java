/*
 * Value object pairing a question id with one of the TYPE_* operation codes. Nothing is validated,
 * so operationType may hold any string, including one outside the constants.
 */
package com.nd.hy.android.sdp.qa.view.model;

public class Operation {
    public static final String TYPE_FOCUS = "type_focus";//收藏或取消收藏
    public static final String TYPE_EDIT = "type_edit";//编辑问题
    public static final String TYPE_DELETE = "type_delete";//删除
    public static final String TYPE_REPLY = "type_reply";//回复问题
    public static final String TYPE_ADOPT = "type_adopt";//采纳回答

    private String questionId;
    private String operationType;

    public Operation() {
    }

    /**
     * Both values are stored as given; null is accepted.
     */
    public Operation(String questionId, String operationType) {
        this.questionId = questionId;
        this.operationType = operationType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
