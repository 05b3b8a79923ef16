package com.nd.android.sdp.module_file_explorer.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MediaPlayer that, while playing, reports its current position to a listener once per second
 * after each start().
 */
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
        // Cancel the previous task so a repeated start() doesn't leave two tasks reporting.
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
                // Runs on the Timer thread, so without a Handler the listener is called off the
                // main thread.
                if(mOnPositionChangeListener != null && NdMediaPlayer.this.isPlaying()){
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
                                mOnPositionChangeListener.onPositionChange(position);
                            }
                        });
                    }else{
                        mOnPositionChangeListener.onPositionChange(position);
                    }

                }
            }
        };
        // First report is immediate, then every 1000 ms; schedule throws once mTimer is cancelled,
        // so start() after stop() or release() fails here.
        mTimer.schedule(mTimerTask,0,1000);
    }

    @Override
    public void stop() throws IllegalStateException {
        // Cancelling the Timer ends its thread for good; it is never recreated.
        super.stop();
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    @Override
    public void release() {
        super.release();
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener){
        this.mOnPositionChangeListener = listener;
    }

    /**
     * Listener calls are posted to this handler's thread instead of the Timer thread.
     */
    public void setOnPositionChangeListener(Handler handler, OnPositionChangeListener listener){
        this.mTimerHandler = handler;
        this.mOnPositionChangeListener = listener;
    }

    public interface OnPositionChangeListener{
        void onPositionChange(int currentposition);
    }
}
