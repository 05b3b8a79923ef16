/*
 * Describes one quiz handed to the spoken-English component: its id, its page address and the
 * parameters for uploading recordings, written by Jackson under snake_case keys.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.CsUploadParam;

/**
 * 交给口语训练组件的一题：题目、课件地址与录音上传参数
 */
public class TrainOralData {

    @JsonProperty("question_id")
    private final String questionId;

    @JsonProperty("question_url")
    private final String questionUrl;

    @JsonProperty("cs_upload_param")
    private final CsUploadParam csUploadParam;

    /**
     * Values are fixed here and the class has no setters, so changing one means building a new
     * instance.
     */
    public TrainOralData(String questionId, String questionUrl, CsUploadParam csUploadParam) {
        this.questionId = questionId;
        this.questionUrl = questionUrl;
        this.csUploadParam = csUploadParam;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public CsUploadParam getCsUploadParam() {
        return csUploadParam;
    }
}
