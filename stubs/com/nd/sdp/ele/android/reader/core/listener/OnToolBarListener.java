// Stands in for the e-learning reader SDK's listener of the tool bars (shown or hidden, a bar action begun or ended).
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnToolBarListener {
    void onToolBarStateChanged(boolean isVisible);

    void onToolBarActionStart();

    void onToolBarActionEnd();
}
