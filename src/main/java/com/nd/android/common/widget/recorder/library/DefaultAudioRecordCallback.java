/*
 * Implements the record callback for one activity. startRecord creates a single pop-up window the
 * first time and shows it. The cancel, time and volume callbacks pass their values to that window
 * once it exists. The three endings close it through patchDismiss, and errors and over-long
 * recordings also show the exception's message as a short toast.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.widget.Toast;

import java.util.concurrent.TimeoutException;

/**
 * 默认录音回调：录音时显示浮窗（音量、时长、取消提示），结束或出错时关闭，出错时提示原因
 */
public class DefaultAudioRecordCallback implements IAudioRecordCallback {
    private final Activity activity;
    /**
     * Created by the first startRecord that has a non-null activity and reused for later
     * recordings; until then it is null and every update is ignored.
     */
    private AudioRecordPopWindow popupWindow;

    public DefaultAudioRecordCallback(Activity activity) {
        this.activity = activity;
    }

    public AudioRecordPopWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void startRecord() {
        if (activity == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new AudioRecordPopWindow(activity);
        }
        // Clears a cancel state that the previous recording may have left set on the reused
        // window.
        popupWindow.setCancelState(false);
        popupWindow.show();
    }

    @Override
    public void tryToCancelRecord() {
        if (popupWindow != null) {
            popupWindow.setCancelState(true);
        }
    }

    @Override
    public void normalRecord() {
        if (popupWindow != null) {
            popupWindow.setCancelState(false);
        }
    }

    @Override
    public void updateTime(long seconds, long maxSeconds) {
        if (popupWindow != null) {
            popupWindow.setTime(seconds, maxSeconds);
        }
    }

    @Override
    public void updateVolumeView(int amplitude) {
        // The integer amplitude is widened to a double and passed to the overload below without
        // scaling.
        updateVolumeView((double) amplitude);
    }

    public void updateVolumeView(double volume) {
        if (popupWindow != null) {
            popupWindow.setVolume(volume);
        }
    }

    @Override
    public void recordSuccess(String path) {
        dismiss();
    }

    @Override
    public void recordTooLong(String path, TimeoutException e) {
        dismiss();
        showError(e);
    }

    @Override
    public void recordError(Throwable e) {
        dismiss();
        showError(e);
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.patchDismiss();
        }
    }

    private void showError(Throwable e) {
        // Shows no toast without an activity, an exception or a message, so an exception with a
        // null message shows nothing.
        if (activity != null && e != null && e.getMessage() != null) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
