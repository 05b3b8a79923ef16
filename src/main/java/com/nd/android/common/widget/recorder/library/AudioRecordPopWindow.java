/*
 * Popup built entirely in code and shown in the center of the activity's window. It is a vertical,
 * padded, semi-transparent black panel holding the elapsed time text, a VolumeView and a hint
 * line. show and patchDismiss check isShowing and activity.isFinishing first, so repeated calls,
 * or calls after the activity finishes, do nothing. The hint starts in the slide-up state.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 录音时居中显示的浮窗：音量、已录秒数与提示（上滑取消 / 松开取消）
 */
public class AudioRecordPopWindow extends PopupWindow {
    private final Activity activity;
    private final VolumeView volumeView;
    private final TextView timeView;
    private final TextView hintView;

    public AudioRecordPopWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels: at density 2.0 it is 32 px, and the int cast drops any
        // fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // ARGB black with alpha 0xB3, about 70 percent opaque.
        content.setBackgroundColor(0xB3000000);
        timeView = new TextView(activity);
        timeView.setTextColor(Color.WHITE);
        volumeView = new VolumeView(activity);
        // A fixed 160 by 153 in raw pixels, not scaled by density as the padding is.
        volumeView.setLayoutParams(new LinearLayout.LayoutParams(160, 153));
        hintView = new TextView(activity);
        hintView.setTextColor(Color.WHITE);
        content.addView(timeView);
        content.addView(volumeView);
        content.addView(hintView);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the slide-up hint so the text is in place before the first show.
        setCancelState(false);
    }

    public void show() {
        if (!isShowing() && !activity.isFinishing()) {
            // Centered in the activity's window with no offset.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void setTime(long seconds, long maxSeconds) {
        // The format string receives seconds and maxSeconds as its two arguments, for example 5
        // and 60.
        timeView.setText(activity.getString(R.string.audio_record_time, seconds, maxSeconds));
    }

    public void setVolume(double volume) {
        volumeView.setVolume(volume);
    }

    /**
     * In the cancel state (the finger moved up off the button) the hint says that releasing cancels.
     */
    public void setCancelState(boolean cancel) {
        hintView.setText(cancel ? R.string.audio_record_release_to_cancel : R.string.audio_record_slide_up_to_cancel);
    }

    /**
     * Dismisses the window if it still shows and its activity is alive.
     */
    public void patchDismiss() {
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }
}
