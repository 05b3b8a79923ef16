package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

/**
 * Plays one recorded clip at a time for the recorder and the audio items, and tells its listener when it
 * starts, how far it is (every tenth of a second) and when it stops (at the end or stopped).
 */
public final class RecordPlayerManager {

    private static final int TICK = 100;
    private static final String TAG = "RecordPlayerManager";

    /** Told how the playing goes. */
    public interface IPlayerListener {
        void onStartPlay();

        void onStopPlay(boolean isPlayEnd);

        void onPlayTimeChange(int circleProgress, int circleMax);
    }

    private static RecordPlayerManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private IPlayerListener playerListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (playerListener != null) {
                    playerListener.onPlayTimeChange(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, TICK);
            }
        }
    };

    private RecordPlayerManager() {
    }

    public static synchronized RecordPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecordPlayerManager();
        }
        return sInstance;
    }

    /** The one listener (a later one replaces it). */
    public void setPlayerListener(IPlayerListener listener) {
        playerListener = listener;
    }

    /** Plays a clip (stopping the one playing); false when it cannot be played. */
    public boolean playMusic(String path) {
        stopMusic();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "cannot play " + path + ": " + e.getMessage());
            mediaPlayer.release();
            return false;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop(true);
            }
        });
        player = mediaPlayer;
        player.start();
        if (playerListener != null) {
            playerListener.onStartPlay();
        }
        handler.postDelayed(tick, TICK);
        return true;
    }

    /** Stops the clip playing, if one is. */
    /**
     * Whether a recording is being played now.
     */
    public boolean isPlayerPlaying() {
        MediaPlayer mediaPlayer = player;
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stopMusic() {
        stop(false);
    }

    /** Stops and lets go of the player. */
    public void destroyMusic() {
        stop(false);
    }

    private void stop(boolean isPlayEnd) {
        handler.removeCallbacks(tick);
        if (player == null) {
            return;
        }
        MediaPlayer mediaPlayer = player;
        player = null;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Logger.w(TAG, e.getMessage());
        }
        mediaPlayer.release();
        if (playerListener != null) {
            playerListener.onStopPlay(isPlayEnd);
        }
    }

    /** Whether some sound plays on the device now. */
    public boolean isSystemAudioPlaying(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /** Asks the other players to be quiet while a clip records or plays. */
    public void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
