/*
 * Process-wide audio player that plays one local file at a time through MediaPlayer. It reports
 * each play, pause, resume and stop outcome to one listener as a type, a status code and an audio
 * id. play checks that the file exists, stops and releases any current player, then builds,
 * prepares and starts a new one. stop acts only when the id matches the current one, and natural
 * completion reports STOP success for the id the player was built with. destroy releases the
 * player without any callback and clears the stored id and url.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String STOP = "stop";

    /**
     * Status codes handed to the listener: -1 for failure, 0 for success.
     */
    public final int STATUS_CODE_FAIL = -1;
    public final int STATUS_CODE_SUCCESS = 0;

    /**
     * Created lazily by getInstance and shared by every caller, so the player and the listener are
     * shared state.
     */
    private static AudioPlayer sInstance;
    private MediaPlayer mMediaPlayer;

    private String mAudioId;
    private String mAudioUrl;

    private IAudioListener mAudioListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (sInstance == null) {
            synchronized (AudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces any earlier listener; only one receives callbacks at a time.
     */
    public void setPlayAudioListener(IAudioListener audioCallbackListener) {
        mAudioListener = audioCallbackListener;
    }

    /**
     * Drops the listener only if it is still this one, so a presenter set later keeps its own.
     */
    public void removePlayAudioListener(IAudioListener audioCallbackListener) {
        if (mAudioListener == audioCallbackListener) {
            mAudioListener = null;
        }
    }

    /**
     * 创建PlayMediaer
     */
    private void createMediaPlayer(final String id, String url) throws IOException {
        // A fresh MediaPlayer is built on each call, and the completion listener keeps the id
        // passed in here.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion id:" + id);
                sendAudioCallback(STOP, STATUS_CODE_SUCCESS, id);
            }
        });

    }

    /**
     * 播放音频
     */
    public void play(@NonNull String id, @NonNull String url) {
        try {
            File file = new File(url);
            // Only an existing regular file is played, so url must be a local path; anything else
            // reports PLAY failure and leaves the current player untouched.
            if (file.exists() && file.isFile()) {
                // Any current audio is stopped and released first, so its STOP callback arrives
                // before the new PLAY callback.
                if (mMediaPlayer != null) {
                    stopAudio(mAudioId);
                }
                createMediaPlayer(id, url);
                // prepare loads the file synchronously before start; if either throws, mAudioId is
                // not updated and PLAY failure is reported.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mAudioId = id;
                mAudioUrl = url;
                sendAudioCallback(PLAY, STATUS_CODE_SUCCESS, id);
            } else {
                sendAudioCallback(PLAY, STATUS_CODE_FAIL, id);
            }
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            Log.e(TAG, e.getMessage());
            sendAudioCallback(PLAY, STATUS_CODE_FAIL, id);
        }
    }

    /**
     * 停止播放
     */
    public void stop(@NonNull String id) {
        Log.d(TAG,"stop id:"+id+";mAudioId:"+mAudioId);
        // A non-matching id is only logged, with no callback; for example, stop("b") while "a"
        // plays does nothing.
        if (TextUtils.equals(id, mAudioId)) {
            stopAudio(id);
        } else {
            Log.d(TAG, "当前需要停止的音频资源不一致");
        }
    }

    /**
     * Stops the current player and reports STOP with the given id; with no player it only logs and
     * sends nothing.
     */
    private void stopAudio(@NonNull String id) {
        try {
            if (mMediaPlayer == null) {
                Log.e(TAG, "stop, mMediaPlayer is null");
                return;
            }
            // The player is stopped whether playing, paused or finished. The finally block
            // releases and drops the reference in every case.
            mMediaPlayer.stop();
            sendAudioCallback(STOP, STATUS_CODE_SUCCESS, id);
        } catch (IllegalStateException e) {
            Log.e(TAG,e.getMessage());
            // Stopping from an invalid state reports STOP failure, but the release still follows.
            sendAudioCallback(STOP, STATUS_CODE_FAIL, id);
        } finally {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = null;
        }
    }

    /**
     * 暂停播放
     */
    public void pause(@NonNull String id) {
        disposePlayAudio(PAUSE, id);
    }

    /**
     * 恢复播放
     */
    public void resume(@NonNull String id) {
        disposePlayAudio(RESUME, id);
    }


    /**
     * Shared by pause and resume. Pausing when not playing, or resuming when already playing, does
     * nothing but still reports success. With no player, nothing is reported.
     */
    private void disposePlayAudio(String type, @NonNull String id) {
        try {
            if (mMediaPlayer == null) {
                Log.e(TAG, type + ", mMediaPlayer is null");
                return;
            }
            switch (type) {
                case RESUME:
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                    break;
                case PAUSE:
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    break;
            }
            sendAudioCallback(type, STATUS_CODE_SUCCESS, id);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            Log.e(TAG, e.getMessage());
            sendAudioCallback(type, STATUS_CODE_FAIL, id);
        }
    }

    public void destroy() {
        // Stops only if playing, then releases and resets state; the listener is not told and
        // stays set.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mAudioUrl = "";
        mAudioId = "";
        mMediaPlayer = null;
    }

    /**
     * With no listener set, the result is dropped.
     */
    private void sendAudioCallback(String type, int code, String id) {
        if (mAudioListener != null) {
            mAudioListener.onDisposeResult(type, code, id);
        }
    }

    /**
     * Receives the command type (PLAY, PAUSE, RESUME or STOP), the status code and the audio id.
     */
    public interface IAudioListener {
        void onDisposeResult(String type, int statusCode, String id);
    }
}
