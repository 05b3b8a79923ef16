// Stands in for the e-learning reader SDK's host of a reader in an activity: keeps its full-screen state, and finishing the reader finishes the activity unless the host overrides finish.
package com.nd.sdp.ele.android.reader.app;

import android.support.v4.app.FragmentActivity;

import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class ActivityDelegate {
    private final FragmentActivity mActivity;

    public ActivityDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    private boolean mFullScreen;

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void setFullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
    }

    public void finish(ReaderPlayer readerPlayer) {
        mActivity.finish();
    }
}
