/*
 * Records microphone audio into an MP3 file through a single shared recorder. A high-priority
 * thread reads PCM chunks while the status is START and queues each chunk for the encoder thread.
 * It also computes the volume and forwards the chunk and volume to an optional stream listener. An
 * optional MediaTimer counts recording time and calls end() when its limit is reached. Call
 * createAudio(file) before start. Both stop and end release the AudioRecord, so createAudio must
 * run again before the next recording.
 */
package com.nd.pad.iclassroom.record.record.mp3;

import android.util.Log;

import com.czt.mp3recorder4icr.MP3Recorder;
import com.nd.pad.iclassroom.record.record.inf.IAudioRecorder;
import com.nd.pad.iclassroom.record.record.inf.RecordStatus;
import com.nd.pad.iclassroom.record.record.inf.RecordStatusListener;
import com.nd.pad.iclassroom.record.record.inf.RecordStreamListener;
import com.nd.pad.iclassroom.record.time.MediaTimer;
import com.nd.pad.iclassroom.write.support.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import static com.nd.pad.iclassroom.record.record.inf.RecordStatus.*;

public class MP3AudioRecorder extends MP3Recorder implements IAudioRecorder {


    /**
     * Created on the first getInstance call and then reused.
     */
    static private MP3AudioRecorder instance ;

    //录音状态监听器
    private RecordStatusListener statusListener;

    //录音状态,当前默认设置成未开始录音
    private RecordStatus status = STATUS_NO_READY ;

    private RecordStreamListener streamListener;

    private MediaTimer mediaTimer;

    private MP3AudioRecorder() {
        super();
    }

    private MP3AudioRecorder(File recordFile) {
        super(recordFile);
    }

    public static MP3AudioRecorder getInstance() {
        if(instance == null){
            instance = new MP3AudioRecorder();
        }
        return instance;
    }


    public void setStatusListener(RecordStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setStreamListener(RecordStreamListener streamListener) {
        this.streamListener = streamListener;
    }


    /**
     * Creates the timer only on the first call. Until this is called, setLimit, setTime and the
     * timing calls do nothing, because mediaTimer stays null.
     */
    public void setTimerListener(MediaTimer.TimerListener timerListener) {
        if(mediaTimer == null) {
            mediaTimer = new MediaTimer();
            mediaTimer.setStopListener(new MediaTimer.TimerStopListener() {
                @Override
                public void onLimitStop(boolean isLimitStop) {
                    //录音限制结束后直接结束录音
                    if(isLimitStop) {
                        //end 和 stop的区别是，需要直接释放录音资源，需要重新创建
                        end();
                    }
                }
            });
        }
        mediaTimer.setListener(timerListener);
    }


    @Override
    public boolean createAudio(File recordFile) {
        // Returns false, with status NO_READY, when the base initialisation throws IOException.
        this.mRecordFile = recordFile ;
        return initAudioRecorder();

    }


    /**
     * 开始录音
     *
     * @return
     */
    public boolean start() {
        boolean result = false;
        // In practice this accepts READY, after createAudio, or PAUSE; stop() leaves the status at
        // NO_READY.
        if (status == STATUS_NO_READY || status == STATUS_END || mRecordFile == null) {
            LogUtils.e("录音尚未初始化,请检查是否禁止了录音权限~");
        } else if (status == STATUS_START) {
            //正在录音
            LogUtils.e("正在录音");
        } else {
            // Recording starts before the read thread is spawned, so its first read has data to
            // wait on.
            mAudioRecord.startRecording();
            runAudioThread();
            startTime();
            result = true;
        }
        return result;
    }
    public boolean start(int limit) {
        // Has an effect only if setTimerListener already created the timer.
        setLimit(limit);
        return start();
    }


    /**
     * 暂停录音
     */
    @Override
    public boolean pause() {
        boolean result = false;
        if (status != STATUS_START) {
            LogUtils.e("录音尚未开始");
        } else {
            // A later start() resumes on the same AudioRecord; the encoder is told to pause.
            pauseTime();
            if (null != mAudioRecord) {
                mAudioRecord.stop();
            }
            mEncodeThread.sendPauseMessage();
            setStatus(STATUS_PAUSE);
            result = true ;
        }
        return result;
    }

    /**
     * 停止录音
     */
    @Override
    public boolean stop() {
        boolean result = true ;
        if (status == STATUS_NO_READY || status == STATUS_READY) {
            LogUtils.e("录音尚未开始");
            result = false ;
        } else {
            // end() already released everything, so only the status is reset.
            if(status == STATUS_END ){
                setStatus(STATUS_NO_READY);
            } else{
                // Setting STOP first makes the read loop exit before the AudioRecord is released.
                setStatus(STATUS_STOP);
                stopTime();
                if (null != mAudioRecord) {
                    if(status != STATUS_PAUSE){
                        mAudioRecord.stop();
                    }
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
                // Ends at NO_READY, so createAudio is required before the next start.
                setStatus(STATUS_NO_READY);
                mEncodeThread.sendStopMessage();
            }
        }
        return result;
    }

    /**
     * 结束录音：释放录音资源
     */
    private void end() {
        // Reached when the recording limit is hit; the END status makes start refuse and makes
        // stop only reset the status.
        if (null != mAudioRecord) {
            // A paused AudioRecord was already stopped by pause().
            if(status != STATUS_PAUSE){
                mAudioRecord.stop();
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        setStatus(STATUS_END);
        mEncodeThread.sendStopMessage();
    }



    /**
     * 设置录音限制时长
     * @param  limit 限制的时长
     */
    public void setLimit(int limit) {
        if(mediaTimer != null) {
            mediaTimer.setLimit(limit);
        }
    }

    @Override
    public boolean isRecording() {
        return status == STATUS_START ;
    }

    /**
     * 开始录音
     */
    private void runAudioThread() {
        // The status is set before the thread starts, so the loop condition holds on its first
        // check.
        setStatus(STATUS_START);
        mEncodeThread.setStatusListener(statusListener);
        new Thread() {
            @Override
            public void run() {
                //设置线程优先级
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (status == STATUS_START && mAudioRecord != null) {
                    //录音
                    int readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                    // Zero or negative results are skipped.
                    if (readSize > 0) {
                        mEncodeThread.addTask(mPCMBuffer, readSize);
                        // 计算音量值
                        calculateRealVolume(mPCMBuffer, readSize);
                        if(streamListener != null) {
                            streamListener.onStream(mPCMBuffer , 0 , readSize);
                            //统计音量
                            streamListener.onVolume(getVolume());
                        }
                    }
                }

            }
        }.start();
    }

    @Override
    protected boolean initAudioRecorder() {
        boolean result = false;
        try {
            // May throw IOException; status becomes READY only when it succeeds.
            super.initAudioRecorder();
            setStatus(STATUS_READY);
            result = true;
        } catch (IOException e) {
            setStatus(STATUS_NO_READY);
            LogUtils.e(Log.getStackTraceString(e));
        }
        return result;
    }


    /**
     * The single listener is notified synchronously on the calling thread, which may be the
     * timer's stop callback.
     */
    private void setStatus(RecordStatus status) {
        this.status = status;
        if(statusListener == null){
            return;
        }
        statusListener.onStatusChange(status);

    }

    public RecordStatus getStatus() {
        return status;
    }


    private void startTime() {
        if(mediaTimer != null) {
            mediaTimer.startCount();
        }
    }

    private void startTime(int limit) {
        if(mediaTimer != null) {
           mediaTimer.startCount(limit);
        }
    }
    private void pauseTime() {
        if(mediaTimer != null) {
            mediaTimer.pauseCount();
        }
    }

    private void stopTime() {
        if(mediaTimer != null) {
            mediaTimer.stopCount();
        }
    }

    /**
     * Does nothing until setTimerListener has created the timer.
     */
    public void setTime(int time) {
        if(mediaTimer != null) {
            mediaTimer.setTime(time);
        }
    }


}
