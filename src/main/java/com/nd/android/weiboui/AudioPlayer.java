/*
 * Wraps one shared MediaPlayer to play a single audio path at a time and reports each stop to an
 * optional end listener. play stops any current playback, resets the player and prepares it
 * synchronously before starting. Natural completion and permanent audio focus loss both go through
 * stop, so the listener receives the path last played. release frees the player and clears the
 * shared instance, so the next getInstance call builds a fresh player.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 播放管理器
 *
 */
public class AudioPlayer {
    // 播放器
    private MediaPlayer mediaPlayer;
    // 当前路径
    private String currentPath;
    
    private AudioPlayer() {
        initPlayer();
    }

    private static AudioPlayer instance;
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                instance = new AudioPlayer();
            }
        }
        return instance;
    } 
    
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // Completion is routed through stop so the end listener fires for a natural end as well as
        // an explicit stop.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
    }
    
    /**
     * 播放
     * @param recordePath
     * @return
     */
    public boolean play(String recordePath) {
        
        // Null or empty paths are rejected without touching current playback.
        if(TextUtils.isEmpty(recordePath)) {
            return false;
        }

        // Stopping first fires the end listener for the previous path before currentPath is
        // replaced.
        stop();
        
        try {
            // reset returns the player to idle so setDataSource is accepted after an earlier
            // playback or stop.
            mediaPlayer.reset();  
            mediaPlayer.setDataSource(recordePath);
            
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            currentPath = recordePath;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure currentPath keeps its previous value, so the next stop reports the
            // old path.
            return false;
        }
    }
    
    /**
     * 停止播放
     */
    public void stop() {
    	try {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    	
        // The listener is called even when nothing was playing, so it can receive the same path
        // several times, or null before the first successful play.
        if (onAudioEndListener != null) {
            onAudioEndListener.onAudioEnd(currentPath);
        }
    }
    
    /**
     * 释放播放器
     */
    public void release() {
    	try {
			mediaPlayer.stop();
			mediaPlayer.release();
			currentPath = null;
			// Clearing the shared reference makes getInstance build a new player, since a released
			// MediaPlayer cannot be reused.
			instance = null; 
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 是否在播放
     * @return
     */
    public boolean isPlaying() {
    	// Stays false when isPlaying throws because the player is in an invalid state, for example
    	// after release.
    	boolean playing = false;
    	try {
			playing = mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    	return playing;
    }
    
    /**
     * <p>是否有其他声音播放 
     * @param context
     * @return
     */
    public boolean isMusicActive(Context context) {
    	AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	return audioManager.isMusicActive(); 
    }
    
    /**
     * 锁定媒体播放资源
     * @param context
     * @return
     */
    public boolean requestAudioFocus(Context context) {
    	AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	// A new focus listener is created on each request; the result is true only when the system
    	// grants focus right away.
    	int result = audioManager.requestAudioFocus(new AudioFocusListener(), 
    			AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    	return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
    
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
		@Override
		public void onAudioFocusChange(int focusChange) {
			// Only a permanent focus loss during playback stops the player; transient losses fall
			// through the switch and are ignored.
			if(isPlaying()) {
				switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS:
					AudioPlayer.getInstance().stop();
					break;
				}
			}
		}
    }
    
    public void setOnAudioEndListener(OnAudioEndListener onAudioEndListener) {
        this.onAudioEndListener = onAudioEndListener;
    }
    
    private OnAudioEndListener onAudioEndListener;
    
    public interface OnAudioEndListener {
        public void onAudioEnd(String path);
    }
}
