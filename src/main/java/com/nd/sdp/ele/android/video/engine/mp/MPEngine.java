/*
 * Plays a video through one reused SafeMediaPlayer and reports its states as MPEventHandler
 * events. open() resets the player, sets the url, installs a prepared listener and calls
 * prepareAsync; when the player is prepared, the listener seeks to the requested position and
 * starts playback. mStopped is shared by that listener and onStop(): once the engine is stopped, a
 * late prepare no longer starts playback, and a second stop does nothing. onBindView() must run
 * before a picture can show, because it registers the surface callbacks that attach the display
 * and gives FitSizer the view it resizes.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.AbsVideoEngine;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

import java.io.IOException;

/**
 * The engine on Android's own MediaPlayer (SafeMediaPlayer): opens a video's url, starts it at its position once
 * prepared, and reports the player's states through MPEventHandler on the main thread.
 */
public class MPEngine extends AbsVideoEngine implements SurfaceHolder.Callback {

    private final SafeMediaPlayer mMediaPlayer = new SafeMediaPlayer();
    private final MPEventHandler mEventHandler;
    private final FitSizer mFitSizer = new FitSizer();
    private VideoView mVideoView;
    private String mUrl;
    private boolean mAudio;
    /**
     * Set only by onStop() and never cleared here.
     */
    private boolean mStopped;

    public MPEngine() {
        mEventHandler = new MPEventHandler(this);
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public String getUrl() {
        return mUrl;
    }

    public FitSizer getFitSizer() {
        return mFitSizer;
    }

    /** The colour over the picture (black until the first frames play, then transparent). */
    public void setVideoViewColor(int color) {
        if (mVideoView != null) {
            mVideoView.setBackgroundColor(color);
        }
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.ORIGINAL;
    }

    @Override
    public void open(Video video, final long position) {
        // Stored before the try so that error reports carry the url even when setDataSource
        // throws.
        mUrl = video.getVideoUrl();
        try {
            // MediaPlayer accepts a data source only in its idle state, and reset() returns it
            // there from whatever the previous open left.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mUrl);
            // A new listener is installed on each open, so it captures that call's position.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mEventHandler.sendEvent(MPEventHandler.MP_PREPARED);
                    // MP_PREPARED is still sent after a stop, but no seek or start follows it.
                    if (mStopped) {
                        return;
                    }
                    // A position of 0 or less starts from the beginning without a seek; the cast
                    // is needed because MediaPlayer.seekTo takes int milliseconds.
                    if (position > 0) {
                        mMediaPlayer.seekTo((int) position);
                    }
                    play();
                }
            });
            // Sent before prepareAsync so that the preparing state is reported before MP_PREPARED
            // can arrive.
            mEventHandler.sendEvent(MPEventHandler.MP_PREPARE);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.printStackTrace(e);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorType(PlayErrorType.PLAY_ERROR);
            errorInfo.setErrorDesc(e.getMessage());
            errorInfo.setExtraInfo(mUrl);
            errorInfo.setCauseException(e);
            mEventHandler.sendEvent(MPEventHandler.MP_ERROR, errorInfo);
        }
    }

    @Override
    public void play() {
        // Start is called only when the tracked state allows it; a call in any other state is
        // silently ignored.
        if (mMediaPlayer.getMPState().enableStart()) {
            mMediaPlayer.start();
            mMediaPlayer.getMPState().setStartPlayed(true);
            mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
        }
    }

    @Override
    public void pause() {
        // Pauses only from the started state, stopping the handler's playing listener before
        // MP_PAUSE is reported.
        if (mMediaPlayer.getMPState().getCurrentState() == MPState.MP_STARTED) {
            mMediaPlayer.pause();
            mEventHandler.stopPlayingListener();
            mEventHandler.sendEvent(MPEventHandler.MP_PAUSE);
        }
    }

    @Override
    public void seekTo(long position) {
        // A seek that the tracked state forbids is dropped without an error.
        if (mMediaPlayer.getMPState().enableSeekTo()) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public long getTime() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getLength() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // Reads the tracked state, not MediaPlayer.isPlaying().
        return mMediaPlayer.getMPState().getCurrentState() == MPState.MP_STARTED;
    }

    @Override
    public void setRate(float rate) {
        mMediaPlayer.setSpeed(rate);
    }

    @Override
    public float getRate() {
        return mMediaPlayer.getSpeed();
    }

    @Override
    public void setScale(ScaleType scaleType) {
        mFitSizer.setScaleType(scaleType);
    }

    @Override
    public void onBindView(VideoView videoView, ViewGroup parent) {
        mVideoView = videoView;
        // The sizer shares the view; with a null view, fit() returns at once.
        mFitSizer.mVideoView = videoView;
        if (videoView != null) {
            // Needed so that surfaceCreated attaches the display to the player.
            videoView.getHolder().addCallback(this);
        }
    }

    @Override
    public Integer getTrackState() {
        // Bit mask: a file with one video track and one audio track gives VIDEO | AUDIO.
        int trackState = 0;
        try {
            for (MediaPlayer.TrackInfo trackInfo : mMediaPlayer.getTrackInfo()) {
                if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    trackState |= TrackState.VIDEO;
                } else if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    trackState |= TrackState.AUDIO;
                }
            }
        } catch (RuntimeException e) {
            // no track list: the picture size tells whether there is a video track
            trackState = mMediaPlayer.getVideoHeight() > 0 ? TrackState.VIDEO | TrackState.AUDIO : TrackState.AUDIO;
        }
        return trackState;
    }

    @Override
    public void setAudio(boolean audio) {
        mAudio = audio;
        if (mVideoView != null) {
            // Audio-only playback hides the picture view entirely (GONE).
            mVideoView.setVisibility(audio ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isAudio() {
        return mAudio;
    }

    @Override
    public void onStop() {
        if (mStopped) {
            return;
        }
        mStopped = true;
        // The handler is released before the player is stopped and released, each step gated by
        // its state; runtime failures are logged, not thrown.
        mEventHandler.release();
        try {
            if (mMediaPlayer.getMPState().enableStop()) {
                mMediaPlayer.stop();
            }
            if (mMediaPlayer.getMPState().enableRelease()) {
                mMediaPlayer.release();
            }
        } catch (RuntimeException e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display when the surface goes, so the player does not keep the old surface.
        mMediaPlayer.setDisplay(null);
    }

    /** Fits the picture's size into its view by the scale type. */
    public static class FitSizer {
        private VideoView mVideoView;
        private ScaleType mScaleType = ScaleType.FitOriginal;
        private int mVideoWidth;
        private int mVideoHeight;

        public void setScaleType(ScaleType scaleType) {
            mScaleType = scaleType;
            fit();
        }

        /** The picture's size, and its display size. */
        public void setSize(int width, int height, int displayWidth, int displayHeight) {
            // A positive display size wins over the decoded size, e.g. decoded 720x576 shown as
            // 1024x576 gives a 16:9 ratio.
            mVideoWidth = displayWidth > 0 ? displayWidth : width;
            mVideoHeight = displayHeight > 0 ? displayHeight : height;
            fit();
        }

        private void fit() {
            if (mVideoView == null || !(mVideoView.getParent() instanceof View)) {
                return;
            }
            View parent = (View) mVideoView.getParent();
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            // Until the parent is laid out nothing is changed; the next setSize or setScaleType
            // call tries again.
            if (parentWidth <= 0 || parentHeight <= 0) {
                return;
            }
            float ratio;
            switch (mScaleType) {
                case Fit16_9:
                    ratio = 16f / 9f;
                    break;
                case Fit4_3:
                    ratio = 4f / 3f;
                    break;
                case FitFill:
                    ratio = (float) parentWidth / parentHeight;
                    break;
                // FitOriginal uses the picture's ratio, or the parent's own ratio while the
                // picture size is unknown.
                default:
                    ratio = mVideoWidth > 0 && mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight
                            : (float) parentWidth / parentHeight;
                    break;
            }
            // Fills the width first, then fits the height: parent 1920x1000 at 16:9 gives height
            // 1080, over 1000, so the view becomes 1777x1000; parent 1080x1920 at 4:3 gives
            // 1080x810.
            int width = parentWidth;
            int height = (int) (parentWidth / ratio);
            if (height > parentHeight) {
                height = parentHeight;
                width = (int) (parentHeight * ratio);
            }
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            // A view without layout params keeps its size.
            if (params != null) {
                params.width = width;
                params.height = height;
                mVideoView.setLayoutParams(params);
            }
        }
    }
}
