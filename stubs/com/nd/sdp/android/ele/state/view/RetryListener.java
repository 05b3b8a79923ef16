// Stand-in for the retry callback of the maker's e-learning state-view library: called when the user taps the
// "load failed" state of a StateViewManager.
package com.nd.sdp.android.ele.state.view;

public interface RetryListener {
    void onRetry();
}
