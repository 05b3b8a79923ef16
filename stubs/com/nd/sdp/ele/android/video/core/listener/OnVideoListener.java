// Stand-in for the video SDK's play listener (com.nd.sdp.ele.android.video.core.listener), absent from the sources:
// what a player tells a page or plug-in while it plays; an onBefore* answering true stops the step.
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

public interface OnVideoListener {

    boolean onBeforeVideoPlay(Video video, long position);

    void onAfterVideoPlay(Video video, long position);

    void onVideoPrepare(VideoState videoState);

    boolean onBeforeVideoPlayStart();

    void onVideoPlayStart();

    void onVideoLoading(float percent);

    void onVideoLoadingRate(float rate);

    boolean onBeforeVideoSeek(long position);

    void onVideoSeek(long position);

    void onVideoPositionChanged();

    boolean onBeforeVideoPause();

    void onVideoPause();

    void onVideoFinish(VideoState videoState);

    void onPlayError(VideoState videoState, ErrorInfo errorInfo);

    void onPlayErrorFinish(ErrorInfo errorInfo);

    void onVideoPlayerStop();
}
