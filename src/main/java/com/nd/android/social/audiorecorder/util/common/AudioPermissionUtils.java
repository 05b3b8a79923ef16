/*
 * Checks microphone access both through the runtime permission and by actually recording a buffer.
 * The activity overload requests RECORD_AUDIO. On grant it runs the callback overload, which
 * probes the recorder on a new thread, posts the result to the main thread, and shows a toast when
 * the probe fails. A denied request reports false directly. hasAudioPermission is the probe that
 * both asynchronous paths end up running.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.Manifest;
import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * 录音权限校验工具类
 */
public class AudioPermissionUtils {
    /**
     * 录音权限检测结果回调
     */
    public interface AudioPermissionCallback{
        void onCheckFinish(boolean hasPermission);
    }

    /***
     * 判断录音权限
     *
     * @return <br>true，表示已经授权了录音权限；<br>
     *              false表示没有权限去录音了
     */
    public static boolean hasAudioPermission() {
        boolean result = false;
        //检测是否拥有录音权限
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // The probe opens a 44100 Hz mono 16-bit recorder whose buffer is 100 times the minimum
        // size and reads one minimum-size chunk; a positive read count means audio can actually be
        // captured.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        AudioRecord mRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRateInHz
                , channelConfig, audioFormat, bufferSize * 100);

        short[] point = new short[bufferSize];
        // Only startRecording is guarded; a failure there releases the recorder and reports false,
        // and both read outcomes release it as well.
        try {
            mRecorder.startRecording();
        } catch (Exception e) {
            mRecorder.release();
            return result;
        }

        int readSize = mRecorder.read(point, 0, point.length);
        if (readSize <= 0) {
            //说明权限未打开，关闭掉资源
            mRecorder.release();
        } else {
            //说明权限已经打开了，可以正常录音了
            mRecorder.release();
            result = true;
        }

        return result;
    }


    /***
     * 通知检测录音权限，继续后续的录音动作
     *
     * @param activity 入参activity主要用于申请权限使用
     * @param callback 异步回调的结果；<br>
     *                 true, 表示权限申请成功了；
     *                 false，表示权限被拒绝或无法录音<br>
     */
    public static void asyncCheckAudioPermission(final Activity activity, final AudioPermissionCallback callback) {
        BasePermissionResultListener listener = new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                // A granted permission is still followed by the recording probe, and the callback
                // receives the probe's result rather than plain true.
                asyncCheckAudioPermission(new AudioPermissionCallback() {
                    @Override
                    public void onCheckFinish(boolean hasPermission) {
                        if (!hasPermission) {
                            // This uses the activity passed to onSuccess, which shadows the outer
                            // parameter.
                            ToastUtils.display(activity, R.string.audio_recorder_permission_denied);
                        }

                        if (callback != null) {
                            callback.onCheckFinish(hasPermission);
                        }
                    }
                });


            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
                if (callback != null) {
                    callback.onCheckFinish(false);
                }
            }
        };

        PermissionUtil.request(activity, listener, Manifest.permission.RECORD_AUDIO);
    }

    public static void asyncCheckAudioPermission(final AudioPermissionCallback callback) {
        new Thread() {
            // This field initializer runs in the constructor on the calling thread, and it binds
            // the handler to the main looper so the callback runs there whichever thread calls
            // this method.
            Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void run() {
                final boolean hasPermission = hasAudioPermission();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCheckFinish(hasPermission);
                        }
                    }
                });

            }
        }.start();
    }
}
