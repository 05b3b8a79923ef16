/*
 * Shows a small untitled dialog with a seek bar that maps the device volume onto 0 to 100. When
 * the user drags the bar, it sets the volume through the VideoPlayer handed in by setVideoPlayer.
 * afterCreate builds the Volume helper and then reads it to place the thumb, and onProgressChanged
 * turns the bar position back into a volume step. onResume pins the window near the top of the
 * screen.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.system.Volume;
import com.nd.sdp.imapp.fix.Hack;

public class VolumeControlDialog extends HermesDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private Volume mVolume;
    private SeekBar seekBar;
    private VideoPlayer mVideoPlayer;

    public VolumeControlDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the no-title style and theme take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EleExamCommonsDialog);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_exam_volume_control, null);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must be assigned before initView, because setting the progress there fires
        // onProgressChanged, which reads mVolume.
        mVolume = new Volume(getContext());
        initView();
    }

    private void initView() {
        seekBar = (SeekBar) getView().findViewById(R.id.sb_volume);
        seekBar.setOnSeekBarChangeListener(this);
        // Integer math, e.g. volume 7 of max 15 gives 700 / 15 = 46; fromUser is false for this
        // call, so no volume is set and mVideoPlayer is not touched.
        seekBar.setProgress(mVolume.getVolume() * 100 / mVolume.getMaxVolume());
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = mVolume.getMaxVolume();
        // Inverse of the initial mapping, e.g. progress 46 with max 15 gives 690 / 100 = 6, so a
        // round trip can lose one step. Only the user's changes set the volume, and they need
        // setVideoPlayer to have been called first.
        if (fromUser) {
            mVideoPlayer.setVolume(max * progress / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int offset100dp = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_100dp);
        // Anchors the window to the top and moves it down by the pixel size of the dimension
        // resource.
        params.gravity = Gravity.TOP;
        params.y = offset100dp;
        getDialog().getWindow().setAttributes(params);
    }
}
