/*
 * Custom View that draws a horizontal block progress bar whose look depends on a state held in
 * ProgressStateManager. Drawables for each state come from the NDProgressView styled attributes
 * and can be replaced by setters; the fill drawables are turned into bitmaps on first draw and
 * cached until recycled. Calls such as setProgress, pause, fail or reset update mCurProgress or
 * the state and request a redraw. onDraw then picks the background and, in the progress, pause and
 * fail states, masks the fill bitmap onto it up to the current fraction. Animated progress runs an
 * ObjectAnimator whose update listener writes mCurProgress, and most state changes cancel it
 * first.
 */
package com.nd.sdp.android.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntegerRes;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nd.app.factory.zjyx.R;

/** * 块状进度条 */
public class NDProgressBlock extends View implements INDProgressBar {
    //动画时长值
    protected static int ANIMATION_DURATION = 1000;
    /**
     * 当前进度
     */
    private int mCurProgress = 0;
    /**
     * 最大进度
     */
    private int mMaxProgress = 100;

    private Paint mPaint;
    private ProgressStateManager mProgressStateManger; //进度管理器
    /**
     * The running progress animation, or null; cancelAnim stops it and clears it.
     */
    private ObjectAnimator mAnimator;       //属性动画
    private Interpolator mInterpolator = new LinearInterpolator(); //插值器

    //加载前状态背景图片
    private Drawable mNormalDrawable;

    //加载失败状态背景图片
    private Drawable mFailDrawable;

    //加载中及暂停状态的背景图片
    private Drawable mProgressBgDrawable;

    //加载完成状态下的背景图片
    private Drawable mCompleteDrawable;

    //加载中块状图片
    private Drawable mProgressDrawable;

    //加载失败块状图片
    private Drawable mProgressFailDrawable;

    //当前块的图片
    private Bitmap mCurBitmapProgress;

    //正常块图片
    private Bitmap mBitmapNormalProgress;

    //失败块图片
    private Bitmap mBitmapFailProgress;

    public NDProgressBlock(Context context) {

        this(context, null);
    }

    public NDProgressBlock(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public NDProgressBlock(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mProgressStateManger = new ProgressStateManager();
        mProgressStateManger.reset();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NDProgressView, defStyleAttr, 0);

        mNormalDrawable = typedArray.getDrawable(R.styleable.NDProgressView_main_progress_drawable);
        mProgressDrawable = typedArray.getDrawable(R.styleable.NDProgressView_progress_drawable);
        mProgressFailDrawable = typedArray.getDrawable(R.styleable.NDProgressView_progress_fail_drawable);
        mCompleteDrawable = typedArray.getDrawable(R.styleable.NDProgressView_complete_drawable);
        mFailDrawable = typedArray.getDrawable(R.styleable.NDProgressView_fail_drawable);
        mProgressBgDrawable = typedArray.getDrawable(R.styleable.NDProgressView_pause_background);

        // A non-positive maximum from the attributes is raised to 1, so the divisions in
        // drawProgress and startAnim get a non-zero divisor from this source.
        mMaxProgress = typedArray.getInt(R.styleable.NDProgressView_max_progress, 100);
        if (mMaxProgress <= 0) {
            mMaxProgress = 1;
        }

        // The view starts with the pre-load background until a state change picks another one
        // during drawing.
        setBackground(mNormalDrawable);

        // The TypedArray must be recycled only after every attribute above has been read.
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int realWidth = 0;
        int realHeight = 0;

        //计算宽
        if (widthMode == MeasureSpec.EXACTLY) {
            // Under EXACTLY, padding is added on top of the given size. In every other mode only
            // the padding is measured, so a view without an exact size is as small as its padding.
            realWidth = widthSize + getPaddingLeft() + getPaddingRight();
        } else {
            realWidth = getPaddingLeft() + getPaddingRight();
        }

        //计算高
        if (heightMode == MeasureSpec.EXACTLY) {
            realHeight = heightSize + getPaddingTop() + getPaddingBottom();
        } else {
            realHeight = getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The state layer is drawn before super.onDraw runs for this view.
        onDrawProgressState(canvas);
        super.onDraw(canvas);

    }

    private void onDrawProgressState(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A state with no branch here, such as WAIT, leaves the background unchanged and draws no
        // fill.
        NDProgressState curState = mProgressStateManger.getCurrentState();
        if (curState == NDProgressState.START) { //加载前态

            setBackground(mNormalDrawable);
            // In START, the progress is forced back to 0 during drawing, so a value set beforehand
            // does not survive a redraw in this state.
            mCurProgress = 0;

        } else if (curState == NDProgressState.PROGRESS || curState == NDProgressState.PAUSE) {

            // The fill bitmap is built at the current measured size and then reused. It is rebuilt
            // only after being recycled or cleared by a setter or detach, so a later size change
            // keeps the old bitmap.
            if (mBitmapNormalProgress == null || mBitmapNormalProgress.isRecycled()) {
                mBitmapNormalProgress = ProgressUtils.drawableToBitmap(mProgressDrawable, width, height);
            }
            drawProgress(canvas, width, height, mProgressDrawable, mBitmapNormalProgress);

            // The background for this state is set after the fill is drawn; drawProgress masks
            // against whichever background is current when it runs.
            setBackground(mProgressBgDrawable);

        } else if (curState == NDProgressState.FAIL) {

            if (mBitmapFailProgress == null || mBitmapFailProgress.isRecycled()) {
                mBitmapFailProgress = ProgressUtils.drawableToBitmap(mProgressFailDrawable, width, height);
            }
            drawProgress(canvas, width, height, mProgressFailDrawable, mBitmapFailProgress);

            setBackground(mFailDrawable);

        } else if (curState == NDProgressState.COMPLETE) {

            setBackground(mCompleteDrawable);

        }

    }

    private void drawProgress(Canvas canvas, int width, int height, Drawable progressDrawable, Bitmap curBitmapProgress) {
        mCurBitmapProgress = curBitmapProgress;

        if (mCurBitmapProgress == null || mCurBitmapProgress.isRecycled()) {
            return;
        }

        // Fill width is the content width times the progress fraction: width 200, padding 10 and
        // 10, progress 30 of 100 gives 180 * 0.3 = 54 px. The double cast stops integer division
        // from truncating the fraction to 0.
        int draggerWidth = (int) ((width - getPaddingLeft() - getPaddingRight()) * ((double) mCurProgress / mMaxProgress));

        // The same rect serves as source and destination, so only the leftmost draggerWidth pixels
        // of the bitmap are copied, at their own position.
        Rect rectDst = new Rect(0, 0, draggerWidth, height);

        // mutate keeps setBounds from affecting other drawables that share the same constant
        // state.
        Drawable drawableBg = getBackground().mutate();
        //设置大小
        drawableBg.setBounds(0, 0, width - getPaddingLeft() - getPaddingRight(), height);
        //第一次绘制背景
        canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The background is drawn into the offscreen layer opened above, so the SRC_IN blend below
        // keeps fill pixels only where the background has coverage.
        drawableBg.draw(canvas);

        //画移动快图片(叠加显示)
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (progressDrawable instanceof ColorDrawable) {
            // For a solid-colour fill, its alpha is applied through the paint.
            int alpha = ((ColorDrawable) progressDrawable).getAlpha();
            mPaint.setAlpha(alpha);
        }

        canvas.drawBitmap(mCurBitmapProgress, rectDst, rectDst, mPaint);
        // The xfermode is cleared before restore so later draws with mPaint blend normally;
        // restore composites the layer back onto the view canvas.
        mPaint.setXfermode(null);
        canvas.restore();

    }

    @Override
    public int getProgress() {
        return mCurProgress;
    }

    @UiThread
    @Override
    public void setProgress(int progress) {
        cancelAnim();
        // Values above the maximum are clamped to it; values at or below it, including negatives,
        // are stored as given.
        if (progress > mMaxProgress) {
            mCurProgress = mMaxProgress;
        } else {
            mCurProgress = progress;
        }
        // postInvalidate queues the redraw on the UI thread, so it also works when called from
        // another thread.
        postInvalidate();
    }

    @UiThread
    @Override
    public void setProgressAnim(int progress) {
        // The animation starts from the current value, which may be mid-animation, because it is
        // read before the running animator is cancelled.
        int originProgress = mCurProgress;
        if (progress > mMaxProgress) {
            progress = mMaxProgress;
        }
        cancelAnim();
        startAnim(originProgress, progress);
    }

    @Override
    public void reset() {
        cancelAnim();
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
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.FAIL);
        postInvalidate();
    }

    @Override
    public void compile() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.COMPLETE);
        postInvalidate();
    }

    @Override
    public void waitLoad() {
        cancelAnim();
        mProgressStateManger.changeState(NDProgressState.WAIT);
        postInvalidate();
    }

    @Override
    public void setMaxProgress(@IntegerRes int maxProgress) {
        // Unlike the styled attribute in init, this value is stored without adjustment and no
        // redraw is requested.
        mMaxProgress = maxProgress;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bitmaps are recycled and dropped on detach; the next draw after reattaching rebuilds
        // them from the drawables.
        super.onDetachedFromWindow();
        //recyle
        recycleProgressBmp(mBitmapFailProgress);
        recycleProgressBmp(mBitmapNormalProgress);
        mCurBitmapProgress = null;
        mBitmapFailProgress = null;
        mBitmapNormalProgress = null;
    }

    @UiThread
    public void setNormalDrawable(Drawable normalDrawable) {
        this.mNormalDrawable = normalDrawable;
        postInvalidate();
    }

    public Drawable getNormalDrawable() {
        return mNormalDrawable;
    }

    @UiThread
    public void setFailDrawable(Drawable failDrawable) {
        this.mFailDrawable = failDrawable;
        postInvalidate();
    }

    public Drawable getFailDrawable() {
        return mFailDrawable;
    }

    @UiThread
    public void setProgressBgDrawable(Drawable progressBgDrawable) {
        this.mProgressBgDrawable = progressBgDrawable;
        postInvalidate();
    }

    public Drawable getProgressBgDrawable() {
        return mProgressBgDrawable;
    }

    @UiThread
    public void setCompleteDrawable(Drawable completeDrawable) {
        this.mCompleteDrawable = completeDrawable;
        postInvalidate();
    }

    public Drawable getCompleteDrawable() {
        return mCompleteDrawable;
    }

    @UiThread
    public void setProgressDrawable(Drawable progressDrawable) {
        this.mProgressDrawable = progressDrawable;

        //清空之前图片值
        recycleProgressBmp(mBitmapNormalProgress);
        // Clearing the bitmap makes the next draw rebuild it from the new drawable.
        mBitmapNormalProgress = null;
        postInvalidate();
    }

    public Drawable getProgressDrawable() {
        return mProgressDrawable;
    }

    @UiThread
    public void setProgressFailDrawable(Drawable progressFailDrawable) {
        this.mProgressFailDrawable = progressFailDrawable;

        //清空之前图片值
        recycleProgressBmp(mBitmapFailProgress);
        // Clearing the bitmap makes the next draw rebuild the fail fill from the new drawable.
        mBitmapFailProgress = null;
        postInvalidate();
    }

    public Drawable getProgressFailDrawable() {
        return mProgressFailDrawable;
    }

    private void recycleProgressBmp(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    protected void startAnim(int originProgress, int endProgress) {
        // Duration scales with the distance covered: moving from 20 to 70 with a maximum of 100
        // takes 1000 * 50 / 100 = 500 ms, and a full sweep takes ANIMATION_DURATION.
        int duration = (int) (ANIMATION_DURATION * (Math.abs((float) endProgress - originProgress) / mMaxProgress));
        Log.d("NDProgressBar", "NDProgressBlock duration" + duration);
        mAnimator = ProgressUtils.buildObjectAnimatorOfInt(this, "", duration, mInterpolator, originProgress, endProgress);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value straight into mCurProgress and redraws;
                // drawing reads that field.
                mCurProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        mAnimator.start();

    }

    @Override
    public NDProgressState getProgressState() {
        return mProgressStateManger.getCurrentState();
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            // The animator is cancelled before being dropped, so a stopped animation no longer
            // writes values into mCurProgress.
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
