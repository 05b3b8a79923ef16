/*
 * Plain bean whose annotated fields ORMLite maps to columns of the task table, each column named
 * after its field. TaskRecord extends it, so any field annotated here becomes a stored column of
 * every task record.
 */
package com.nd.smartcan.content.obj.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * What CSClient tells of an upload or download task, read from its TaskRecord. status: 0 initial,
 * 1 executing, 2 complete, 3 failed, 4 cancel, 5 stop, 6 paused. Its fields are also the stored
 * columns of TaskRecord, which extends it.
 */
public class TaskInfo {

    /**
     * Indexed because records are looked up by task id. The index is not unique; lookups pair it
     * with taskType.
     */
    @DatabaseField(columnName = "taskId", index = true)
    private String taskId;
    /**
     * CSDownLoader stores 2 for downloads.
     */
    @DatabaseField(columnName = "taskType")
    private int taskType;
    @DatabaseField(columnName = "serviceName")
    private String serviceName;
    @DatabaseField(columnName = "dentryId")
    private String dentryId;
    /**
     * For downloads by dentry id this is "", and for downloads by path the dentry id is "".
     */
    @DatabaseField(columnName = "remotePath")
    private String remotePath;
    @DatabaseField(columnName = "localFilePath")
    private String localFilePath;
    /**
     * Downloads store localFilePath plus ".tmp" here.
     */
    @DatabaseField(columnName = "localTmpFilePath")
    public String localTmpFilePath;
    /**
     * Names the algorithm of sign; downloads set "md5".
     */
    @DatabaseField(columnName = "signType")
    private String signType;
    /**
     * Lower-case hex md5 of the finished file, written only when a download completes.
     */
    @DatabaseField(columnName = "sign")
    private String sign;
    /**
     * A completed download sets this and processedLength both to the file's length.
     */
    @DatabaseField(columnName = "totalLength")
    private long totalLength;
    @DatabaseField(columnName = "processedLength")
    private long processedLength;
    @DatabaseField(columnName = "thumbSize")
    private long thumbSize;
    @DatabaseField(columnName = "tag")
    private String tag;
    /**
     * Downloads write 1 when starting, then 2, 3, 5 or 6 when done.
     */
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "authType")
    private int authType;
    /**
     * "" while running; on failure the exception message, or "null" when it had none.
     */
    @DatabaseField(columnName = "errorInfo")
    private String errorInfo;
    /**
     * Milliseconds from System.currentTimeMillis, written at the start and again at the end of
     * each run.
     */
    @DatabaseField(columnName = "lastModify")
    private long lastModify;
    @DatabaseField(columnName = "scope")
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
