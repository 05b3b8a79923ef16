package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.courseware.exercisemaster.inf.IUploadListener;

import java.util.List;

/**
 * An answer upload the exercise container waits for: its id, the answers sent, and the listener to tell.
 */
public class UploadTaskInfo {

    private String uuid;
    private List<Answer> answers;
    private IUploadListener listener;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public IUploadListener getListener() {
        return listener;
    }

    public void setListener(IUploadListener listener) {
        this.listener = listener;
    }
}
