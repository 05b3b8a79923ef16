package com.nd.smartcan.content.obj.bean;

/**
 * What CSClient tells of an upload or download task, read from its TaskRecord. status: 0 initial,
 * 1 executing, 2 complete, 3 failed, 4 cancel, 5 stop, 6 paused.
 */
public class TaskInfo {

    private String taskId;
    private int taskType;
    private String serviceName;
    private String dentryId;
    private String remotePath;
    private String localFilePath;
    private String localTmpFilePath;
    private String signType;
    private String sign;
    private long totalLength;
    private long processedLength;
    private long thumbSize;
    private String tag;
    private int status;
    private int authType;
    private String errorInfo;
    private long lastModify;
    private int scope;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalTmpFilePath() {
        return localTmpFilePath;
    }

    public void setLocalTmpFilePath(String localTmpFilePath) {
        this.localTmpFilePath = localTmpFilePath;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getProcessedLength() {
        return processedLength;
    }

    public void setProcessedLength(long processedLength) {
        this.processedLength = processedLength;
    }

    public long getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(long thumbSize) {
        this.thumbSize = thumbSize;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
