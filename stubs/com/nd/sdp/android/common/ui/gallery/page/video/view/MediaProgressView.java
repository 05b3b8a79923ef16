// Stand-in for the progress view of the maker's common gallery (com.nd.sdp.android.common.ui.gallery), absent from the
// sources: a seek bar that shows how far a media resource has played (read twice a second while shown) and moves the
// playback where the user drags it.
package com.nd.sdp.android.common.ui.gallery.page.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.nd.sdp.android.common.ui.gallery.page.video.IMediaResource;

public class MediaProgressView extends SeekBar implements SeekBar.OnSeekBarChangeListener, Runnable {

    private static final long REFRESH_MILLIS = 500;
    private IMediaResource mResource;
    private boolean mTracking;

    public MediaProgressView(Context context) {
        this(context, null);
    }

    public MediaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** Shows the progress of the resource from now on. */
    public void initData(IMediaResource resource) {
        mResource = resource;
        refresh();
    }

    /** Reads the resource's duration and position into the bar. */
    private void refresh() {
        if (mResource == null || mTracking) {
            return;
        }
        int duration = mResource.getMediaDuration();
        if (duration > 0) {
            setMax(duration);
            setProgress(Math.max(0, Math.min(duration, mResource.getMediaCurrentPosition())));
        }
    }

    @Override
    public void run() {
        if (isShown()) {
            refresh();
        }
        postDelayed(this, REFRESH_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(this);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTracking = false;
        if (mResource != null) {
            mResource.seekToPosition(getProgress());
        }
    }
}
