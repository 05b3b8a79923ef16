/*
 * Extends the platform media player so that, while playback runs, a background Timer reports the
 * current playback position to a registered listener about once per second. start() replaces any
 * earlier reporting task, and stop() and release() cancel the Timer. Each tick reads the listener
 * and optional Handler, so the callback runs on the Handler's thread when one was given and
 * otherwise on the Timer thread.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Timer;
import java.util.TimerTask;

public class NdMediaPlayer extends MediaPlayer {

    public NdMediaPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private OnPositionChangeListener mOnPositionChangeListener;
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private Handler mTimerHandler;

    @Override
    public void start() throws IllegalStateException {
        super.start();
        // Cancelling the old task keeps repeated start() calls, such as resuming after a pause,
        // from stacking several reporters on one Timer.
        if(mTimerTask!= null){
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The listener is read once into a local, so clearing it after the null check
                // cannot break the direct call below; ticks while paused or with no listener do
                // nothing.
                final OnPositionChangeListener current = mOnPositionChangeListener;
                if(current != null && NdMediaPlayer.this.isPlaying()){
                    final int position = NdMediaPlayer.this.getCurrentPosition();
                    if(mTimerHandler != null){
                        mTimerHandler.post(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                // The listener is read again at delivery, so one cleared after the
                                // tick was queued gets no callback.
                                OnPositionChangeListener listener = mOnPositionChangeListener;
                                if(listener != null){
                                    listener.onPositionChange(position);
                                }
                            }
                        });
                    }else{
                        // Without a Handler, the callback runs on the Timer's background thread.
                        current.onPositionChange(position);
                    }

                }
            }
        };
        // First report is immediate, then every 1000 ms; a Timer dropped by stop() is recreated here.
        if(mTimer == null){
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask,0,1000);
    }

    @Override
    public void stop() throws IllegalStateException {
        // Cancelling the Timer ends its thread; the next start() creates a new one.
        super.stop();
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void release() {
        // Cancelling first means no new tick is scheduled against the player once it is released.
        if(mTimer != null){
            mTimer.cancel();
        }
        super.release();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener){
        this.mOnPositionChangeListener = listener;
    }

    /**
     * A later call to the one-argument overload keeps the Handler set here.
     */
    public void setOnPositionChangeListener(Handler handler, OnPositionChangeListener listener){
        this.mTimerHandler = handler;
        this.mOnPositionChangeListener = listener;
    }

    public interface OnPositionChangeListener{
        void onPositionChange(int currentposition);
    }
}
