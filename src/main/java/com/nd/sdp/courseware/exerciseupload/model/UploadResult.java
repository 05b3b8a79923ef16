package com.nd.sdp.courseware.exerciseupload.model;

import java.util.List;

/**
 * What an answer upload ends with: the code and message (ResultCode), the answers with the uploaded urls written
 * in, and the ids of the questions whose attachments failed.
 */
public class UploadResult {

    private int code;
    private String msg;
    private List<Answer> answers;
    private List<String> errorAnswers;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public List<String> getErrorAnswers() {
        return errorAnswers;
    }

    public void setErrorAnswers(List<String> errorAnswers) {
        this.errorAnswers = errorAnswers;
    }
}
