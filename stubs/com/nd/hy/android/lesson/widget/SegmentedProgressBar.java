/*
 * Stand-in for the course module's segmented progress bar (com.nd.hy.android.lesson.widget, absent from the
 * sources): a bar over the whole of a video (seconds) or document (pages) that marks the parts the user has
 * studied, one segment per uploaded progress record (ps..pe).
 */
package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.lesson.data.model.UploadDataParam;

import java.util.ArrayList;
import java.util.List;

public class SegmentedProgressBar extends View {

    private final Paint mTrackPaint = new Paint();
    private final Paint mSegmentPaint = new Paint();
    private final List<UploadDataParam> mProgresses = new ArrayList<>();
    private long mMax;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0x66FFFFFF);
        mSegmentPaint.setColor(0xFF38ADFF);
    }

    /** The studied parts (ps..pe) over a whole of max (seconds or pages); the bar is drawn anew. */
    public void setProgressData(List<UploadDataParam> progresses, long max) {
        mProgresses.clear();
        if (progresses != null) {
            mProgresses.addAll(progresses);
        }
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mTrackPaint);
        if (mMax <= 0) {
            return;
        }
        for (UploadDataParam progress : mProgresses) {
            float start = Math.max(0, Math.min(mMax, progress.getPs())) * width / (float) mMax;
            float end = Math.max(0, Math.min(mMax, progress.getPe())) * width / (float) mMax;
            canvas.drawRect(Math.min(start, end), 0, Math.max(start, end), height, mSegmentPaint);
        }
    }
}
