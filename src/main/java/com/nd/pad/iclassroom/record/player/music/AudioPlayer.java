/*
 * Plays one audio file at a time through a single shared MediaPlayer. It tracks a RecordStatus and
 * pushes each status change and each (duration, position) pair to every registered listener.
 * create() always releases any earlier player before building and preparing a new one. start,
 * pause, stop and seekTo check the status before they touch the player. While playback runs, a
 * Timer polls the position every 10 ms. On completion the status becomes STOP and the full
 * duration is reported.
 */
package com.nd.pad.iclassroom.record.player.music;

import android.media.MediaPlayer;
import android.util.Log;

import com.nd.pad.iclassroom.record.player.inf.AudioStatusListener;
import com.nd.pad.iclassroom.record.player.inf.IAudioPlayer;
import com.nd.pad.iclassroom.record.record.inf.RecordStatus;
import com.nd.pad.iclassroom.write.support.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.nd.pad.iclassroom.record.record.inf.RecordStatus.*;

/**
 * Implements OnCompletionListener so that the instance registers itself on each MediaPlayer it
 * creates.
 */
public class AudioPlayer implements IAudioPlayer, MediaPlayer.OnCompletionListener {

    private MediaPlayer player;
    /**
     * Created on the first getInstance call and then reused.
     */
    private static AudioPlayer instance = null;
    /**
     * Starts as NO_READY and gates start, pause, stop and seekTo.
     */
    private RecordStatus status = STATUS_NO_READY;
    /**
     * A CopyOnWriteArrayList lets the timer thread iterate while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private List<AudioStatusListener> statusListeners;

    //当前播放文件地址
    private String filePath;
    /**
     * Non-null only between startCount and the next pause, release or completion.
     */
    private Timer timer;
    //是否进行seek改变
    private boolean isSeekChange;
    private AudioPlayer() {
        setStatus(STATUS_NO_READY);
        statusListeners = new CopyOnWriteArrayList<AudioStatusListener>();
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * 创建播放资源
     *
     * @param path
     * @return
     */
    public boolean create(String path) {
        // Stored before release, so getFilePath returns the latest requested path even if
        // preparing it fails.
        filePath = path;
        // release always leaves player null, so the block below always builds a fresh MediaPlayer.
        release();
        LogUtils.d("player path = " + path);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            try {
                player.reset();
                player.setDataSource(path);
                // prepare() is synchronous; an IOException from setDataSource or prepare leaves
                // status NO_READY and returns false.
                player.prepare();
            } catch (IOException e) {
                setStatus(STATUS_NO_READY);
                LogUtils.e(Log.getStackTraceString(e));
                return false;
            }
            // When this callback fires, it reports the duration with position 0 and then marks the
            // player READY.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    setTimeStatus(player.getDuration(), 0);
                    setStatus(STATUS_READY);
                }
            });
        }
        return true;
    }

    /**
     * Same as create(path), except that the prepared callback resumes at a saved position.
     */
    public boolean create(String path , final int currentTime) {
        filePath = path;
        release();
        LogUtils.d("player path = " + path);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            try {
                player.reset();
                player.setDataSource(path);
                player.prepare();
            } catch (IOException e) {
                setStatus(STATUS_NO_READY);
                LogUtils.e(Log.getStackTraceString(e));
                return false;
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    int time = currentTime ;
                    // Worked example: with duration 60000, a currentTime of 59950 is at or past
                    // 59900 and restarts at 0, while 30000 seeks to 30000.
                    if(time >= player.getDuration() - 100){
                        time = 0 ;
                    }
                    // A position of 0 needs no seek.
                    if(time > 0){
                        mediaPlayer.seekTo(time);
                    }
                    setTimeStatus(player.getDuration(), time);
                    setStatus(STATUS_READY);
                }
            });

        }
        return true;
    }

    /**
     * 开始播放
     *
     * @return
     */
    public boolean start() {
        boolean result = false;
        // Only READY, PAUSE, STOP or END reach the playing branch.
        if (status == STATUS_NO_READY) {
            LogUtils.e("start：音乐播放器尚未初始化,请检查是否禁止了录音权限~");
        } else if (status == STATUS_START) {
            LogUtils.e("start：正在播放");
        } else {
            // After playback finishes, the position can equal the duration, so the player rewinds
            // to play from the beginning.
            if (player.getCurrentPosition() >= player.getDuration()) {
                player.seekTo(0);
            }
            player.start();
            startCount();
            setStatus(STATUS_START);
            result = true;
        }
        return result;
    }


    /**
     * 暂停播放
     *
     * @return
     */
    public boolean pause() {
        boolean result = false;
        // Only a playing player can pause; cancelling the timer freezes the last reported position
        // instead of resetting it.
        if (status != STATUS_START) {
            LogUtils.e("pause：音乐播放器尚未开始播放");
        } else {
            player.pause();
            setStatus(STATUS_PAUSE);
            result = true;
            pauseCount();
        }
        return result;
    }

    /**
     * 停止播放
     *
     * @return
     */
    public boolean stop() {
        boolean result = true;
        // Returns false unless playback has started at least once since create.
        if (status == STATUS_NO_READY || status == STATUS_READY) {//未开始播放
            LogUtils.e("stop: 音乐播放器尚未开始播放");
            result = false;
        } else {
            if (player != null) {
                player.stop();
                // A stopped MediaPlayer has to be prepared again before it can start.
                try {
                    player.prepare();
                } catch (IOException e) {
                    // A failed re-prepare is only logged; the status still becomes STOP.
                    LogUtils.e(Log.getStackTraceString(e));
                }
            }
            setStatus(STATUS_STOP);
        }
        return result;
    }

    /**
     * 跳转到指定时间
     *
     * @param second
     */
    public void seekTo(int second) {
        if (status == STATUS_NO_READY) {//未开始播放
            LogUtils.e("setSeek: 音乐播放器尚未初始化");
        } else {
            // Clamps to the end, e.g. a request of 75000 on a 60000 track seeks to 60000; the
            // value goes to MediaPlayer.seekTo, which takes milliseconds.
            if(second > player.getDuration()) {
                second = player.getDuration();
            }
            player.seekTo(second);
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        // The player is always torn down, but only stopped when status is not NO_READY. Status
        // always ends as NO_READY.
        if (player != null) {
            // stopCount also reports position 0 to the listeners before the player is freed.
            stopCount();
            if (status != STATUS_NO_READY) {
                player.stop();
            }
            player.release();
            player = null;
        }
        setStatus(STATUS_NO_READY);
    }


    public RecordStatus getStatus() {
        return status;
    }

    /**
     * Notifies listeners synchronously on the calling thread, even when the status has not
     * changed.
     */
    public void setStatus(RecordStatus status) {
        this.status = status;
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        for (AudioStatusListener statusListener : statusListeners) {
            statusListener.onStatusChange(status);
        }
    }

    /**
     * Called from the Timer's background thread while playing, so listeners may receive this off
     * the calling thread.
     */
    private void setTimeStatus(int max, int time) {
        for (AudioStatusListener statusListener : statusListeners) {
            statusListener.onTimeResult(max, time);
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void addStatusListener(AudioStatusListener statusListener) {
        // Nulls are ignored, but duplicates are not, so a listener added twice gets every callback
        // twice.
        if (statusListener != null) {
            statusListeners.add(statusListener);
        }
    }

    public void removeStatusListener(AudioStatusListener statusListener) {
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        if (statusListeners.contains(statusListener)) {
            // Removes only the first occurrence.
            statusListeners.remove(statusListener);
        }
    }

    public void clearStatusListener() {
        statusListeners.clear();
    }


    public boolean isSeekChange() {
        return isSeekChange;
    }

    public void setSeekChange(boolean seekChange) {
        isSeekChange = seekChange;
    }

    private void startCount() {
        // Cancelling any earlier timer keeps at most one polling task alive.
        if (timer != null) {
            timer.cancel();
            timer =null;
        }
        timer     = new Timer();
        // The task runs at once, then every 10 ms.
        timer.schedule(new PlayerTimerTask(), 0, 10);
    }

    private class PlayerTimerTask extends TimerTask {
        @Override
        public void run() {
            // Skips reporting while a seek change is flagged, or while the player is gone or not
            // playing.
            if(!isSeekChange && player != null && player.isPlaying()){
                int time = player.getCurrentPosition();
                setTimeStatus(player.getDuration(), time);
            }
        }
    }

    private void pauseCount() {
        if (timer != null) {
            timer.cancel();
            timer =null;
        }
    }
    /**
     * Unlike pauseCount, this also resets the reported position to 0.
     */
    private void stopCount() {
        if (timer != null) {
            timer.cancel();
            timer =null;
        }
        if(player != null){
            setTimeStatus(player.getDuration(), 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setStatus(STATUS_STOP);
        if (timer != null) {
            timer.cancel();
            timer =null;
        }
        // Reports the position equal to the duration, so progress shows as complete.
        setTimeStatus(player.getDuration(),player.getDuration());
    }

    public String getFilePath() {
        return filePath;
    }
}
