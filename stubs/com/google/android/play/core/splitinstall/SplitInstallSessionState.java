// Stand-in for Google Play Core's SplitInstallSessionState.
package com.google.android.play.core.splitinstall;

import java.util.List;

public class SplitInstallSessionState {

    private final int mSessionId;
    private final int mStatus;
    private final int mErrorCode;
    private final List<String> mModuleNames;

    public SplitInstallSessionState(int sessionId, int status, int errorCode, List<String> moduleNames) {
        mSessionId = sessionId;
        mStatus = status;
        mErrorCode = errorCode;
        mModuleNames = moduleNames;
    }

    public int sessionId() {
        return mSessionId;
    }

    public int status() {
        return mStatus;
    }

    public int errorCode() {
        return mErrorCode;
    }

    public List<String> moduleNames() {
        return mModuleNames;
    }

    /**
     * Always 0 here; Play Core reports the bytes downloaded so far.
     */
    public long bytesDownloaded() {
        return 0;
    }

    public long totalBytesToDownload() {
        return 0;
    }
}
