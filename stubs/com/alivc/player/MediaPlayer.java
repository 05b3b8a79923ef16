// Stand-in for the Aliyun live player (com.alivc.player), which no registry serves: a plain player that renders
// nothing; it reports a stream prepared and playing on its (blank) surface, and counts the position by the clock.
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    enum MediaType {
        Live,
        Vod
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int errCode, String errMsg);
    }

    interface MediaPlayerInfoListener {
        void onInfo(int type, int extra);
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerSEIDataListener {
        void onSeiUserUnregisteredData(String data);
    }
}
