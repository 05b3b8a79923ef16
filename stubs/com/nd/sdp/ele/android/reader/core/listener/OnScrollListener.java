// Stands in for the e-learning reader SDK's listener of the pages being scrolled.
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnScrollListener {
    void onScrollBegin();

    void onScroll();

    void onScrollEnd();
}
