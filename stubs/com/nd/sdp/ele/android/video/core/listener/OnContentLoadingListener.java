// Stand-in for the content loading listener of the maker's video player (com.nd.sdp.ele.android.video), absent from
// the sources: takes the videos a content provider has loaded, or why it could not load them.
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public interface OnContentLoadingListener {

    void onContentLoadingComplete(List<Video> videos);

    void onContentLoadingFailed(Exception exception);
}
