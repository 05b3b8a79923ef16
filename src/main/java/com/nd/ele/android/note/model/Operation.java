/*
 * Pairs a note id with one of the TYPE_ action strings (delete, report, excerpt, praise or
 * add/edit) to describe an action taken on a note.
 */
package com.nd.ele.android.note.model;

/**
 * 笔记--操作类型
 */
public class Operation {
    public static final String TYPE_DELETE = "type_delete"; // 删除
    public static final String TYPE_REPORT = "type_report"; // 举报
    public static final String TYPE_EXCERPT = "type_excerpt"; // 摘抄
    public static final String TYPE_PRAISE = "type_praise"; // 点赞
    public static final String TYPE_ADD_EDIT = "type_add_or_edit"; // 新增编辑

    private String noteId;
    /**
     * Meant to hold one of the TYPE_ constants; it stays null when built with the no-arg or
     * one-argument constructor until set.
     */
    private String operationType;

    public Operation() {
    }

    public Operation(String noteId) {
        this.noteId = noteId;
    }

    public Operation(String noteId, String type) {
        this.noteId = noteId;
        this.operationType = type;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
