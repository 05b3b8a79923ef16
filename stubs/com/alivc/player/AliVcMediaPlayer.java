// Stand-in for the Aliyun live player (com.alivc.player), which no registry serves: a plain player that renders
// nothing; it reports a stream prepared and playing on its (blank) surface, and counts the position by the clock.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayerErrorListener mErrorListener;
    private MediaPlayerInfoListener mInfoListener;
    private MediaPlayerCompletedListener mCompletedListener;
    private MediaPlayerStoppedListener mStoppedListener;
    private MediaType mMediaType = MediaType.Live;
    private boolean mPlaying;
    private long mStartedAt;
    private int mPosition;
    private float mSpeed = 1f;

    public static void init(Context context) {
    }

    /**
     * Context and surfaceView are ignored and no video is ever drawn, unlike the Aliyun player,
     * which renders the stream into the given view.
     */
    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        mStoppedListener = listener;
    }

    public void setSEIDataListener(MediaPlayerSEIDataListener listener) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public void setTimeout(int timeoutMillis) {
    }

    public void setMaxBufferDuration(int duration) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    /**
     * The surface is ignored here, while the Aliyun player draws into it.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    /** Opens the stream: an empty path is an error, any other is prepared and plays. */
    public void prepareAndPlay(final String url) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    if (mErrorListener != null) {
                        mErrorListener.onError(4001, "no play path");
                    }
                    return;
                }
                mPosition = 0;
                start();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        start();
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
        mPosition = 0;
        if (mStoppedListener != null) {
            mStoppedListener.onStopped();
        }
    }

    public void reset() {
        mPlaying = false;
        mPosition = 0;
    }

    public void destroy() {
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** A live stream has no length; a recording none known here either. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        return mPosition + (int) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
    }

    public void seekTo(int position) {
        mPosition = Math.max(0, position);
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void setPlaySpeed(float speed) {
        mPosition = getCurrentPosition();
        mStartedAt = SystemClock.uptimeMillis();
        mSpeed = speed;
    }

    private void start() {
        mStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
    }
}
