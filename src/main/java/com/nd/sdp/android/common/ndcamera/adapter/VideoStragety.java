/*
 * Video-only bottom bar: a single image button starts and stops recording on the bound camera, and
 * a one-second Timer reports the running time to the function listener. A click only asks the
 * camera to record. The recording icon and the timer start when startVideo is called through the
 * listener from getStartVideoListener. Stopping reads the elapsed count before the timer resets
 * it.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;
import com.nd.sdp.android.common.ndcamera.utils.CameraUtils;
import com.nd.sdp.android.common.ndcamera.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VideoStragety extends AbsBottomAdapter implements View.OnClickListener {
    private View view;
    private ImageView mIvPlay;
    public VideoStragety(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        view= LayoutInflater.from(context).inflate(R.layout.nd_camera_video_bottom,null);
        mIvPlay=(ImageView)view.findViewById(R.id.iv_nd_video);
        mIvPlay.setOnClickListener(this);
        return view;
    }

    @Override
    protected void setChangeFullView(boolean b) {
        // Requires getView to have run, since mIvPlay is assigned there.
        mIvPlay.setSelected(b);
    }

    @Override
    protected OnStartVideoListener getStartVideoListener() {
        return this;
    }

    @Override
    public  void rotateView(float fromAngle, float toAngle) {
        if(mIvPlay!=null){
            AnimationUtil.startRotateAnim(mIvPlay,fromAngle,toAngle);
        }
    }

    @Override
    public  void startVideo() {
        mIvPlay.setImageResource(R.drawable.nd_camera_selector_of_video_recording);
        initTimer();
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when TimeUtil.isFastClick returns true.
        if (TimeUtil.isFastClick()){
            if (!isRecoding){
                // The flag flips even without a camera, so the next click takes the stop branch.
                isRecoding = true;
                if (camera != null){
                    camera.startVideo(CameraUtils.getFile());
                    if(cameraFunctionListener!=null){
                        cameraFunctionListener.recordStart();
                    }
                }
            } else {
                // stopRecoder runs first, so resultTime is fixed before the camera stops and the
                // listener receives it.
                stopRecoder();
                if (camera != null){
                    camera.stopVideo();
                    if(cameraFunctionListener!=null){
                        cameraFunctionListener.recordEnd(resultTime);
                    }
                }
            }
        }
    }
    private Timer mTimer = new Timer();
    private TimerTask mTask;
    private int mCurTime = 0;
    private boolean isRecoding;
    private int resultTime;
    private void stopRecoder(){
        isRecoding = false;
        //结果时间
        synchronized (this) {
            // The timer reports the count before incrementing it. After ticks at 0, 1 and 2
            // seconds, mCurTime is 3 and the result is 2, the last reported value. With no tick,
            // as when startVideo never ran, the result is -1.
            resultTime = mCurTime-1;
        }
        mIvPlay.setImageResource(R.drawable.nd_camera_selector_of_video);
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRecoder();
    }

    private void initTimer(){
        stopTimer();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                int time;
                synchronized (VideoStragety.this) {
                    // Runs on the Timer's background thread, so mCurTime shares a lock with
                    // stopRecoder and stopTimer, and setVideoTime is called off the UI thread.
                    time = mCurTime ++;
                }
                if (cameraFunctionListener != null)cameraFunctionListener.setVideoTime(time);
            }
        };
        mTimer.schedule(mTask,0,1000);
    }
    private void stopTimer(){
        if (mTimer != null)mTimer.cancel();
        if (mTask != null) mTask.cancel();
        mTimer = null;
        mTask = null;
        synchronized (this) {
            mCurTime = 0;
        }
    }
}
