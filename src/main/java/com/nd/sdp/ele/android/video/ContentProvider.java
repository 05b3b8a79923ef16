package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

/**
 * Loads the videos a player opens and hands them to the listener.
 */
public interface ContentProvider {

    void load(OnContentLoadingListener onContentLoadingListener);
}
