package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses what a play error leads to: a video that ended early (the stream broke off) is played again from where it
 * was; a video that failed to play is dropped and the other videos of the list (other sources of the content) are
 * played, or, when it was the last, it is played again. The strategy counts the tries and gives up (errorFinish).
 */
public class PlayErrorHandler {

    /** What the error leads to, carried out by the error plug-in. */
    public interface HandleStrategy {
        void retryPlay(ErrorInfo errorInfo);

        void reloadPlay(ErrorInfo errorInfo, List<Video> videos);

        void errorFinish(ErrorInfo errorInfo);
    }

    private final Context mContext;

    public PlayErrorHandler(Context context) {
        mContext = context;
    }

    public void handleError(ErrorInfo errorInfo, Video video, List<Video> videos, HandleStrategy strategy) {
        if (errorInfo == null || video == null) {
            strategy.errorFinish(errorInfo);
            return;
        }
        if (errorInfo.getErrorType() == PlayErrorType.EARLY_COMPLETE) {
            strategy.retryPlay(errorInfo);
            return;
        }
        List<Video> others = new ArrayList<Video>(videos);
        others.remove(video);
        if (others.isEmpty()) {
            strategy.retryPlay(errorInfo);
        } else {
            strategy.reloadPlay(errorInfo, others);
        }
    }
}
