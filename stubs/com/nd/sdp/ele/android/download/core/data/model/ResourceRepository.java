// Stands in for the e-learning download SDK's resource repository: a named source (handler name, uri, extra data) that a repository handler turns into download resources.
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;

public class ResourceRepository implements Serializable {
    private long mTaskId;
    private String mName;
    private String mUri;
    private String mExtraData;

    public ResourceRepository() {
    }

    public ResourceRepository(String name, String uri, String extraData) {
        mName = name;
        mUri = uri;
        mExtraData = extraData;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }

    /** Repositories live in memory with their task: nothing more to write. */
    public void save() {
    }
}
