package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

/**
 * Turns a MediaPlayer error (what, extra) on a url into the player's failure description.
 */
public class MpErrorHandler {

    public ErrorInfo getErrorType(MediaPlayer mp, String url, int what, int extra) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorType(PlayErrorType.PLAY_ERROR);
        errorInfo.setErrorDesc("MediaPlayer error " + what + ", " + extra);
        errorInfo.setExtraInfo(url);
        return errorInfo;
    }
}
