// Stand-in for the content-service upload wrapper (com.nd.hy.android.cs.wrap): one file being uploaded for a session,
// with its state (waiting, done, failed) and, once done, its address.
package com.nd.hy.android.cs.wrap.model;

public class UploadTask {

    public static final int STATE_WAITING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;

    private final String mId;
    private final String mSession;
    private final String mLocalPath;
    private volatile int mState = STATE_WAITING;
    private volatile String mUrl;

    public UploadTask(String id, String session, String localPath) {
        mId = id;
        mSession = session;
        mLocalPath = localPath;
    }

    public String getId() {
        return mId;
    }

    public String getSession() {
        return mSession;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public int getState() {
        return mState;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSuccess(String url) {
        mUrl = url;
        mState = STATE_SUCCESS;
    }

    public void setFail() {
        mState = STATE_FAIL;
    }
}
