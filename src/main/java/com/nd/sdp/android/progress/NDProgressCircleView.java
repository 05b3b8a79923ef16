/*
 * A View that draws a full grey ring and, over it, an arc starting at the top whose sweep is
 * progress's share of 360 degrees, drawn blue normally and red in FAIL. Each state method records
 * the state in a ProgressStateManager and calls postInvalidate, which may be called from any
 * thread. onDraw then reads the state back to choose the sweep and the colour.
 */
package com.nd.sdp.android.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底圈上画出当前进度的弧；失败时弧为红色，完成时画满
 */
public class NDProgressCircleView extends View implements INDProgressBar {

    private static final int COLOR_TRACK = Color.parseColor("#DDDDDD");
    private static final int COLOR_PROGRESS = Color.parseColor("#38ADFF");
    private static final int COLOR_FAIL = Color.parseColor("#F44336");

    private final ProgressStateManager mProgressStateManger = new ProgressStateManager();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mMaxProgress = 100;
    private int mCurProgress;

    public NDProgressCircleView(Context context) {
        this(context, null);
    }

    public NDProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 4 dp converted to pixels, e.g. 12 px at density 3.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the ring from being clipped at the view
        // edges.
        float inset = mPaint.getStrokeWidth() / 2;
        mRectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(COLOR_TRACK);
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        NDProgressState state = getProgressState();
        // COMPLETE forces a full ring; otherwise progress 25 of max 100 gives 90 degrees.
        float sweep = state == NDProgressState.COMPLETE ? 360 : 360f * mCurProgress / mMaxProgress;
        mPaint.setColor(state == NDProgressState.FAIL ? COLOR_FAIL : COLOR_PROGRESS);
        canvas.drawArc(mRectF, -90, sweep, false, mPaint);
    }

    @Override
    public int getProgress() {
        return mCurProgress;
    }

    @Override
    public void setProgress(int progress) {
        // Clamped only from above at the max; a negative value is kept as given.
        mCurProgress = Math.min(progress, mMaxProgress);
        postInvalidate();
    }

    @Override
    public void setProgressAnim(int progress) {
        // No animation takes place: the value is set at once.
        setProgress(progress);
    }

    @Override
    public void reset() {
        // Besides zeroing progress, reset moves the state to START.
        mCurProgress = 0;
        mProgressStateManger.changeState(NDProgressState.START);
        postInvalidate();
    }

    @Override
    public void resume() {
        mProgressStateManger.changeState(NDProgressState.PROGRESS);
        postInvalidate();
    }

    @Override
    public void pause() {
        mProgressStateManger.changeState(NDProgressState.PAUSE);
        postInvalidate();
    }

    @Override
    public void fail() {
        mProgressStateManger.changeState(NDProgressState.FAIL);
        postInvalidate();
    }

    @Override
    public void compile() {
        mProgressStateManger.changeState(NDProgressState.COMPLETE);
        postInvalidate();
    }

    @Override
    public void waitLoad() {
        mProgressStateManger.changeState(NDProgressState.WAIT);
        postInvalidate();
    }

    @Override
    public void setMaxProgress(int maxProgress) {
        // Neither redraws nor re-clamps the current progress; the new max takes effect on the next
        // draw.
        mMaxProgress = maxProgress;
    }

    @Override
    public NDProgressState getProgressState() {
        return mProgressStateManger.getCurrentState();
    }
}
