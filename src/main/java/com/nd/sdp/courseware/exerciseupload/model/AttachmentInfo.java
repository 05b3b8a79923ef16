package com.nd.sdp.courseware.exerciseupload.model;

/**
 * The upload state of one attachment of an answer: its id, its data, the content service's task, whether it is
 * being uploaded or done (UploadStatus), and whether it succeeded.
 */
public class AttachmentInfo {

    private final String id;
    private AttachmentData data;
    private String taskId;
    private UploadStatus status;
    private boolean result;

    public AttachmentInfo(String id, AttachmentData data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public AttachmentData getData() {
        return data;
    }

    public void setData(AttachmentData data) {
        this.data = data;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
