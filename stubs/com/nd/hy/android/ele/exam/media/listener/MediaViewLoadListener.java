// Stand-in for the exam module's media view listener (absent from the sources): told the id of the media
// container once a tap on an audio/video cover has started playing.
package com.nd.hy.android.ele.exam.media.listener;

public interface MediaViewLoadListener {

    void onMediaLoadSuccess(int mediaLayoutId);
}
