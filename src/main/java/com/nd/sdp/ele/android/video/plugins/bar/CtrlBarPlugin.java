/*
 * Drives the player's play/pause button and seek bar from the player's state and position. Each
 * state callback (prepare, start, pause, finish) re-picks the button image through setCtrl, and
 * position and seek callbacks move the bar through setProgress. User drags and seek gestures share
 * one mSeeking flag, which keeps position updates from moving the thumb while the user is moving
 * it. A click maps the current state to pause, play or replay.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * The video's control bar: the play/pause button (btn_ctrl: pauses while playing, plays when paused, plays again
 * from the start when finished) and the seek bar (sb_video, in seconds: follows the play position, and a drag or a
 * seek gesture moves the position).
 */
public class CtrlBarPlugin extends VideoPlugin implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnGestureSeekListener {

    protected ImageButton mBtnCtrl;
    protected SeekBar mSbVideo;
    /**
     * True from the start of a bar drag or seek gesture until it ends; while set,
     * onVideoPositionChanged leaves the bar alone so the thumb is not pulled back under the
     * finger.
     */
    private boolean mSeeking;

    public CtrlBarPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Either view may be absent from the plug-in's layout; every later use checks for null, so
        // the bar or the button can be left out alone.
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        if (mBtnCtrl != null) {
            mBtnCtrl.setOnClickListener(this);
        }
        if (mSbVideo != null) {
            mSbVideo.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        setCtrl();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setCtrl();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setCtrl();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        setCtrl();
    }

    @Override
    public void onVideoPositionChanged() {
        // Skipped while the user is seeking, because the player's position still lags behind the
        // thumb until the seek is released.
        if (!mSeeking) {
            setProgress(getTime());
        }
    }

    @Override
    public void onVideoSeek(long position) {
        super.onVideoSeek(position);
        setProgress(position);
    }

    @Override
    public void onClick(View v) {
        // Buffering counts as playing, so a click pauses it. States not listed in the switch below
        // ignore the click.
        if (getVideoPlayer() == null || getVideoPlayer().getVideoState() == null) {
            return;
        }
        switch (getVideoPlayer().getVideoState()) {
            case Playing:
            case Buffering:
                pause();
                break;
            case Pause:
                play();
                break;
            case Finish:
                replay(0L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSeeking = false;
        // The bar holds whole seconds, so its progress is scaled back to milliseconds, for example
        // 42 to 42000. Playback resumes only when seekTo returns a non-negative result.
        if (seekTo(seekBar.getProgress() * 1000L) >= 0) {
            play();
        }
    }

    @Override
    public void onGestureSeekStart(long progress) {
        mSeeking = true;
    }

    @Override
    public void onGestureSeek(long seek, long progress) {
        // During a gesture the bar follows the gesture's target position, since position updates
        // are blocked by mSeeking.
        setProgress(progress);
    }

    @Override
    public void onGestureSeekEnd(long progress) {
        mSeeking = false;
    }

    /**
     * Pause icon while playing or buffering, replay icon when finished, and the play icon for
     * every other state.
     */
    private void setCtrl() {
        if (mBtnCtrl == null || getVideoPlayer() == null || getVideoPlayer().getVideoState() == null) {
            return;
        }
        switch (getVideoPlayer().getVideoState()) {
            case Playing:
            case Buffering:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_pause_selector);
                break;
            case Finish:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_replay_selector);
                break;
            default:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
                break;
        }
    }

    private void setProgress(long progress) {
        long length = getLength();
        if (mSbVideo != null && length > 0) {
            // The maximum is reset on each update, so a length that becomes known late still
            // scales the bar. For example, length 125500 and position 130000 clamp to 125500,
            // giving max 125 and progress 125. Nothing is drawn until the length is positive.
            mSbVideo.setMax((int) (length / 1000));
            mSbVideo.setProgress((int) (Math.min(length, progress) / 1000));
        }
    }
}
