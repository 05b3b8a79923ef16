/*
 * Mutable holder for one answer-upload task. It carries the answers to send, the result code, the
 * IDs of questions that failed, the uploaded and total counts, an identifier string, and the
 * config and callback objects to use. It has no logic of its own: each field is set and read only
 * through its getter and setter pair. Nothing here checks that uploadedRerCount stays within
 * allRerCount.
 */
package com.nd.sdp.courseware.exerciseupload.model;

import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.sdp.courseware.exerciseupload.inf.IUploadCallback;

import java.util.List;

public class UploadTaskInfo {
    private List<Answer> answers;   // 答案
    private ResultCode resultCode;   // 结果code
    private List<String> errQuestionList;  //错误的题目id
    private int uploadedRerCount;   // 已上传的人数
    private int allRerCount;        // 总人数
    private String uuid;
    private ICSConfig csConfig;
    private IUploadCallback callback;

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAnswers.
     */
    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public List<String> getErrQuestionList() {
        return errQuestionList;
    }

    /**
     * Keeps the given reference as is; a null list stays null here rather than becoming empty.
     */
    public void setErrQuestionList(List<String> errQuestionList) {
        this.errQuestionList = errQuestionList;
    }

    public int getUploadedRerCount() {
        return uploadedRerCount;
    }

    public void setUploadedRerCount(int uploadedRerCount) {
        this.uploadedRerCount = uploadedRerCount;
    }

    public int getAllRerCount() {
        return allRerCount;
    }

    public void setAllRerCount(int allRerCount) {
        this.allRerCount = allRerCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ICSConfig getCsConfig() {
        return csConfig;
    }

    public void setCsConfig(ICSConfig csConfig) {
        this.csConfig = csConfig;
    }

    public IUploadCallback getCallback() {
        return callback;
    }

    public void setCallback(IUploadCallback callback) {
        this.callback = callback;
    }
}
