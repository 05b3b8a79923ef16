/*
 * Draws a round capture button and turns touches on it into photo and video callbacks. A touch
 * from idle enters the press state and, when recording is allowed, schedules a long-press check
 * 500 ms later; releasing first takes a picture, while holding starts recording and calls
 * recordStart. Touch alone never starts the countdown: a caller must invoke startTime, which
 * starts the timer 300 ms later if recording is still on. Timer ticks redraw a progress arc, and
 * release or expiry reports the recorded milliseconds as a normal or short recording before state
 * returns to idle.
 */
package com.nd.sdp.android.common.ndcamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.zjyx.R;


public class NdRecordedView extends View {
    /**
     * 拍照按钮特征 单例
     */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /**
     * 拍照按钮特征 录制
     */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /**
     * 拍照按钮特征 录制&单例
     */
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Touch states kept in state: idle becomes press on ACTION_DOWN, long press after a 500 ms
     * hold, then recording; the end paths here all set idle again.
     */
    public static final int STATE_IDLE = 0x1;
    public static final int STATE_PRESS = 0x2;
    public static final int STATE_LONG_PRESS = 0x3;
    public static final int STATE_RECORDERING = 0x4;
    public static final int STATE_BAN = 0x5;

    private float strokeWidth; //粗细
    private float centerX, centerY;
    private float btnOutsideRadius; //外圆半径
    /**
     * Read in seconds, then held in milliseconds after init or setDuration.
     */
    private long duration; //录制间隔时间
    private float minDuration; //最小时间
    /**
     * Milliseconds recorded so far, set by updateProgress and zeroed by resetRecord.
     */
    private int recordedTime;
    private Paint mPaint;
    private Paint mFlagPaint;
    /**
     * Sweep of the flag mark, in degrees.
     */
    private float flagWidth = 4;
    /**
     * Degrees of arc per second of the full duration.
     */
    private int flagAngle;
    private float eventY; //手指y值
    private int buttonState;
    private int state; //当前状态
    private boolean isLongClick; //是否长按

    private CaptureListener captureLisenter;
    private LongPressRunnable longPressRunnable;
    /**
     * Sweep angle of the progress arc in degrees, from 0 up to 360.
     */
    private float progress;
    private RecordCountDownTimer timer;
    private RectF rectF;
    private int progressColor = 0xff38adff; //进度条颜色
    private int outsideColor = 0xffcccccc; //外圆外圆环颜色
    private int insideColor = 0xff38adff; //内圆内圆颜色
    private int outSideDefaultColor = 0xffcccccc;
    private int shortColor = 0xffbfefff; //小于最小时间
    private int flagColor = 0xfff43531; //红色标志
    private int buttonSize;
    private float btnInsideRadius;
    private boolean isShowOnlyOutside; // 是否只绘制外圆（不绘制内圆），长按后为 false

    public NdRecordedView(Context context) {
        super(context);
        init(context, null);
    }

    public NdRecordedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NdRecordedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Dimension resources give the defaults that XML attributes may override below.
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.nd_recoder_view_stoke_width);
        buttonSize = context.getResources().getDimensionPixelSize(R.dimen.nd_recoder_view_size);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NdRecordedView);
            // Attributes are read by their index in the NdRecordedView styleable; indexes 5 and 6
            // are in seconds, defaulting to 10 and 1.
            outsideColor = typedArray.getColor(0, outsideColor);
            insideColor = typedArray.getColor(2, insideColor);
            progressColor = typedArray.getColor(1, progressColor);
            strokeWidth = (int) typedArray.getDimension(3, strokeWidth);
            buttonSize = (int) typedArray.getDimension(4, buttonSize);
            duration = (long) typedArray.getInt(5, 10);
            minDuration = typedArray.getFloat(6, 1f);
            typedArray.recycle();
        } else {
            duration = 10;
            minDuration = 1f;
        }

        // The drawing radius comes from buttonSize, not from the measured width.
        buttonRadius = buttonSize / 2.0f;

        btnOutsideRadius = buttonRadius;
        btnInsideRadius = buttonRadius * 0.85f;
        progress = 0;
        longPressRunnable = new LongPressRunnable();
        //默认为空闲状态
        state = STATE_IDLE;
        //默认按钮特征 录制&单例
        buttonState = BUTTON_STATE_BOTH;
        // For a 10 s duration, flagAngle is 36 and the stored duration becomes 10000 ms; integer
        // division drops fractions, so 7 s gives 51.
        flagAngle = (int) (360 / duration);
        duration = duration * 1000;
        minDuration = minDuration * 1000;
        // One tick per degree: 10000 / 360 gives a 27 ms interval.
        timer = new RecordCountDownTimer(duration, duration / 360);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mFlagPaint = new Paint();
        mFlagPaint.setAntiAlias(true);
        mFlagPaint.setColor(flagColor);
        mFlagPaint.setStyle(Paint.Style.STROKE);
        mFlagPaint.setStrokeWidth(strokeWidth);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the measured width sets both centre coordinates, and integer division drops half a
        // pixel, so a width of 101 gives a centre of 50.
        int size = getMeasuredWidth();

        if (size > 0) {
            centerX = (size / 2);
            centerY = size / 2;

            // Arc bounds used by onDraw for both the flag and the progress arc.
            rectF = new RectF(
                    centerX - buttonRadius,
                    centerY - buttonRadius,
                    centerX + buttonRadius,
                    centerY + buttonRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // The ring takes outsideColor only while a long press is active.
        if (isLongClick) {
            mPaint.setColor(outsideColor);
        } else {
            mPaint.setColor(outSideDefaultColor);
        }
        canvas.drawCircle(centerX, centerY, btnOutsideRadius, mPaint);
        if (!isShowOnlyOutside) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(insideColor);
            canvas.drawCircle(centerX, centerY, btnInsideRadius, mPaint);
        }
        // 录制状态
        if (state == STATE_RECORDERING) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);

            // The arc keeps shortColor until recordedTime reaches minDuration, both in
            // milliseconds.
            if (recordedTime < minDuration) {
                mPaint.setColor(shortColor);
            } else {
                mPaint.setColor(progressColor);
            }
            // With flagAngle 36 and flagWidth 4 this sweeps from -58 to -54 degrees, ending where
            // the progress arc is after one second.
            canvas.drawArc(rectF, -(90 - flagAngle + flagWidth), flagWidth, false, mFlagPaint);
            // Progress starts at the top (-90 degrees) and grows clockwise by progress degrees.
            canvas.drawArc(rectF, (float) -90, progress, false, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Extra pointers and presses outside idle are ignored, so a new press cannot begin
                // during a recording.
                if (event.getPointerCount() > 1 || state != STATE_IDLE)
                    break;
                eventY = event.getY();
                state = STATE_PRESS;

                //如果按钮状态为尽可录像或者两者都有，开始录像倒计时
                if (buttonState == BUTTON_STATE_ONLY_RECORDER || buttonState == BUTTON_STATE_BOTH) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    // If the finger lifts within 500 ms, handlerUnpressByState removes this
                    // callback and the tap becomes a photo.
                    postDelayed(longPressRunnable, 500);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handlerUnpressByState();
                isLongClick = false;
                break;
        }

        // Returning true for every event keeps ACTION_UP and ACTION_CANCEL coming to this view.
        return true;
    }

    /**
     * 释放长按按钮，根据当前状态处理
     */
    private void handlerUnpressByState() {
        // Removing the pending callback stops a released short tap from turning into a recording.
        removeCallbacks(longPressRunnable); //移除长按回调
        switch (state) {
            case STATE_RECORDERING:
                timer.cancel();
                recordEnd();
                break;
            case STATE_PRESS:
                // A photo is taken only with a listener set and capture allowed; otherwise the
                // press just returns to idle.
                if (captureLisenter != null && (buttonState == BUTTON_STATE_ONLY_CAPTURE || buttonState == BUTTON_STATE_BOTH)) {
                    startCapture();
                } else {
                    state = STATE_IDLE;
                }
                break;
            default:
                break;
        }
        // After release, the inner circle is hidden whenever capture is allowed.
        if (buttonState == BUTTON_STATE_BOTH || buttonState == BUTTON_STATE_ONLY_CAPTURE) {
            isShowOnlyOutside = true;
        } else {
            isShowOnlyOutside = false;
        }
    }

    /**
     * 录制结束
     */
    private void recordEnd() {
        if (captureLisenter != null) {
            // For example, releasing at 800 ms with minDuration 1000 calls recordShort(800).
            if (recordedTime >= minDuration) {
                captureLisenter.recordEnd(recordedTime);
            } else {
                captureLisenter.recordShort(recordedTime);
            }
        }
        resetRecord();
    }

    /**
     * 重置录制动画（重新预览）
     */
    private void resetRecord() {
        state = STATE_IDLE;
        progress = 0;
        recordedTime = 0;
        isLongClick = false;
        invalidate();
        // startRecord acts only in the long-press state, so after the reset to idle this call
        // changes nothing.
        startRecord();
    }

    /**
     * 重置仅开始状态
     */
    public void onStopReset() {
        // Runs the same path as a finger release, ending a recording or press in progress.
        handlerUnpressByState();
        isLongClick = false;
    }

    /**
     * 拍照
     */
    private void startCapture() {
        if (captureLisenter != null) {
            captureLisenter.takePictures();
        }
        state = STATE_IDLE;
    }

    private float buttonRadius;

    /**
     * 录制视频开始-进度条
     */
    private void startRecord() {
        // Only the long-press callback reaches here with the state this guard needs.
        if (state == STATE_LONG_PRESS) {
            if (captureLisenter != null) {
                captureLisenter.recordStart();
            }
            state = STATE_RECORDERING;
            // 如果为不仅可以录像，rest 进度
            if (buttonState == BUTTON_STATE_BOTH) {
                progress = 0;
                recordedTime = 0;
            }
            invalidate();
        }
    }

    public void startTime() {
        if (timer != null) {
            // The 300 ms delay plus the state check means the timer never starts if recording
            // ended in the meantime.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_RECORDERING) {
                        timer.start();
                    }
                }
            }, 300);
        }
    }

    private void updateProgress(long millisUntilFinished) {
        // With duration 10000 and 4000 ms left, recordedTime is 6000 and progress is 216 degrees.
        recordedTime = (int) (duration - millisUntilFinished);
        progress = 360 - (((float) millisUntilFinished / duration) * 360);
        invalidate();
    }

    /**
     * 长按事件
     */
    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Reached after the finger stays down for 500 ms.
            state = STATE_LONG_PRESS;
            isShowOnlyOutside = false;
            isLongClick = true;
            startRecord();
        }
    }

    /**
     * 录制视频倒计时
     */
    private class RecordCountDownTimer extends CountDownTimer {
        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Passing 0 fills the arc to 360 and sets recordedTime to the full duration before the
            // result is reported.
            updateProgress(0);
            recordEnd();
        }
    }

    /**
     * 设置录制时间长度
     *
     * @param duration 单位 秒
     */
    public void setDuration(long duration) {
        // Takes seconds like init; integer division means a zero duration throws
        // ArithmeticException.
        flagAngle = (int) (360 / duration);
        this.duration = duration * 1000;
        if (timer != null) {
            timer = null;
        }
        // The new timer uses the same one-tick-per-degree interval as init.
        timer = new RecordCountDownTimer(this.duration, this.duration / 360);
    }

    /**
     * 设置最小时长
     *
     * @param minDuration 最小时长
     */
    public void setMinDuration(int minDuration) {
        // Stored as given, so the value is compared directly with recordedTime in milliseconds.
        this.minDuration = minDuration;
    }

    /**
     * 设置拍照、录制回调
     */
    public void setCaptureLisenter(CaptureListener lisenter) {
        this.captureLisenter = lisenter;
    }

    /**
     * 设置 录制特性
     */
    public void setButtonFeatures(int state) {
        buttonState = state;
        // Same visibility rule for the inner circle as after a release.
        if (buttonState == BUTTON_STATE_BOTH || buttonState == BUTTON_STATE_ONLY_CAPTURE) {
            isShowOnlyOutside = true;
        } else {
            isShowOnlyOutside = false;
        }
    }

    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color) {
        progressColor = color;
    }

    /**
     * 设置最外圆颜色
     */
    public void setOutsideColor(int color) {
        outsideColor = color;
    }

    /**
     * 设置白色外圆颜色
     */
    public void setOutSideDefaultColor(int defaultColor) {
        // Only this color setter redraws at once; the others take effect on the next redraw.
        this.outSideDefaultColor = defaultColor;
        invalidate();
    }

    /**
     * 设置内圆颜色
     */
    public void setInsideColor(int color) {
        insideColor = color;
    }

    /**
     * 是否空闲状态
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * Changes only the state field, without redrawing or clearing progress.
     */
    public void resetState() {
        state = STATE_IDLE;
    }

    /**
     * A recording reports recordStart, then either recordEnd or recordShort with milliseconds; a
     * short tap reports takePictures.
     */
    public interface CaptureListener {
        void takePictures();

        void recordShort(long time);

        void recordStart();

        void recordEnd(long time);
    }
}
