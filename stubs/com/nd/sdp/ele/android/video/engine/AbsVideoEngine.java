// Stand-in for the video SDK's engine base (com.nd.sdp.ele.android.video.engine), absent from the sources: what a
// player asks of the engine that decodes its video (open a video at a position, play, pause, seek, time, length,
// the surface to draw on) and how the engine reports its state changes back (OnEngineListener).
package com.nd.sdp.ele.android.video.engine;

import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

public abstract class AbsVideoEngine {

    /** Told of each state change: the state, the engine's sub-state code and its argument (error, percent). */
    public interface OnEngineListener {
        void onStateChanged(VideoState state, int subState, Object arg);
    }

    private OnEngineListener mOnEngineListener;
    private VideoState mVideoState;

    public void setOnEngineListener(OnEngineListener onEngineListener) {
        mOnEngineListener = onEngineListener;
    }

    /** Called by the engine on the main thread as its media player changes state. */
    public void onStateChanged(VideoState state, int subState, Object arg) {
        mVideoState = state;
        if (mOnEngineListener != null) {
            mOnEngineListener.onStateChanged(state, subState, arg);
        }
    }

    public VideoState getVideoState() {
        return mVideoState;
    }

    /** The controls of the playing video (time, length, play, pause, seek): the engine itself. */
    public AbsVideoEngine getVideoController() {
        return this;
    }

    public abstract EngineType getEngineType();

    /** Opens the video and starts playing it at the position (ms). */
    public abstract void open(Video video, long position);

    public abstract void play();

    public abstract void pause();

    public abstract void seekTo(long position);

    public abstract long getTime();

    public abstract long getLength();

    public abstract boolean isPlaying();

    public abstract void setRate(float rate);

    public abstract float getRate();

    public abstract void setScale(ScaleType scaleType);

    /** The surface to draw on, inside its parent. */
    public abstract void onBindView(VideoView videoView, ViewGroup parent);

    /** The tracks of the open media (TrackState flags). */
    public abstract Integer getTrackState();

    /** Audio only: the picture is not drawn. */
    public abstract void setAudio(boolean audio);

    /** Stops playing and lets go of the media. */
    public abstract void onStop();
}
