/*
 * Holds at most one MediaPlayer in static fields under the class lock. play first stops and
 * releases the current player, telling its callback onStopPlayer. It then prepares a new player
 * synchronously from the file path. Only after that succeeds does it store the player and its
 * callback, start playback and call onStartPlayer. When playback ends, the completion listener
 * clears the fields only if they still hold that player, then releases it and calls
 * onPlayComplete. A file that fails to prepare is logged and released, and nothing plays.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Plays one local record at a time: a new play stops the one before (its callback gets
 * onStopPlayer), the end of a record calls onPlayComplete.
 */
public final class AudioRecordPlayer {

    private static final String TAG = "AudioRecordPlayer";

    /**
     * The player playing now, or null; it is read and written only while holding the class lock.
     */
    private static MediaPlayer sPlayer;
    private static SensorPlayerCallback sCallback;

    private AudioRecordPlayer() {
    }

    public static synchronized void play(Context context, AudioRecordPlayerConfig config) {
        stop();
        if (config == null || config.getFilePath() == null) {
            return;
        }
        final SensorPlayerCallback callback = config.getAudioRecordPlayerCallback();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(config.getFilePath());
            // prepare blocks the calling thread until the file is ready to play.
            player.prepare();
        } catch (Exception e) {
            Logger.w(TAG, "cannot play " + config.getFilePath() + ": " + e.getMessage());
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioRecordPlayer.class) {
                    // The fields may already hold a newer player or have been cleared by stop; in
                    // that case this completion must neither clear them nor call back.
                    if (sPlayer != mp) {
                        return;
                    }
                    sPlayer = null;
                    sCallback = null;
                }
                mp.release();
                if (callback != null) {
                    // Runs outside the lock, after the fields have been cleared.
                    callback.onPlayComplete();
                }
            }
        });
        sPlayer = player;
        sCallback = callback;
        player.start();
        if (callback != null) {
            callback.onStartPlayer(player);
        }
    }

    public static synchronized void stop() {
        MediaPlayer player = sPlayer;
        SensorPlayerCallback callback = sCallback;
        // The fields are cleared before stopping, so a completion for this player that arrives
        // later sees a different sPlayer and returns.
        sPlayer = null;
        sCallback = null;
        if (player == null) {
            return;
        }
        try {
            // The IllegalStateException is only logged, so that release and onStopPlayer still
            // run.
            player.stop();
        } catch (IllegalStateException e) {
            Logger.w(TAG, "stop: " + e.getMessage());
        }
        player.release();
        if (callback != null) {
            callback.onStopPlayer();
        }
    }
}
