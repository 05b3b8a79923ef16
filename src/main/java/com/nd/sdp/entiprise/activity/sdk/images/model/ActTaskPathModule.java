/*
 * Pairs a task id with a local file path; both are set in the constructor, can be replaced through
 * setters, and are not validated, so either may be null.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.nd.sdp.imapp.fix.Hack;

public class ActTaskPathModule {
    private String mTaskId;
    private String mFilePath;

    public ActTaskPathModule(String taskId, String filePath) {
        mTaskId = taskId;
        mFilePath = filePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }
}
