/*
 * Draws a circular progress ring behind centred text and animates the ring toward a target
 * percent. setTypedArray reads the colours, stroke width, labels and flags before initView builds
 * the child text views. setPerCent, called directly or through setProgress, stores the target and
 * posts mDrawRunnable. That runnable steps mDrawPerCent toward mPerCent every 30 ms, updates the
 * percent text and calls invalidate, so onDraw paints a full background circle and a foreground
 * arc. Two overlapping centred layouts hold either the percent text or the value and total texts,
 * and setShowPercent switches which one shows.
 */
package com.nd.hy.android.refactor.elearning.template.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.math.BigDecimal;

/**
 * 自定义圆形进度条
 * 
 */
public class RingProgressBar extends RelativeLayout {
    /**
     * Ring colours used when attribute index 0 or 1 is absent; the percent text colour in turn
     * falls back to the foreground colour.
     */
    private static final int DEFAULT_FG_COLOR = 0xffffb819;
    private static final int DEFAULT_BG_COLOR = 0xffffffff;

    /**
     * 绘制用的百分比
     */
    private int mDrawPerCent;
    /**
     * 实际百分比
     */
    private int mPerCent;
    /**
     * 前景色
     */
    private int mFgColor;
    /**
     * 背景色
     */
    private int mBgColor;
    /**
     * 边界宽度
     */
    private float strokeWidth;
    /**
     * 绘制百分数
     */
    private TextView mTvPerCent;
    /**
     * 百分数字体大小
     */
    private float mPerCentTextSize;

    // 进度数值文字大小
    private float mProgressValueTextSize = 37f;
    // 进度标签文字大小
    private float mProgressLabelTextSize = 11f;

    /**
     * 百分数字体颜色
     */
    private int mPerCentTextColor;
    /**
     * 是否显示百分比
     */
    private boolean showPercent = false;

    /**
     * When true, setOnlyShowCurrentProgress hides the total value and the total label, leaving
     * only the current value.
     */
    private boolean onlyShowCurrentProgress = false;

    /**
     * 百分比文字
     */
    private LinearLayout percentLayoutView;

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * True while an animation run is pending, so setPerCent does not post a second copy of
     * mDrawRunnable; it is set only for a positive target and cleared once mDrawPerCent reaches
     * mPerCent.
     */
    private boolean isPlaying;
    /**
     * When true the percent text follows the animated value frame by frame; otherwise it shows the
     * target at once.
     */
    private boolean isShowTxtAnim;

    /**
     * Holds the current value, its label and the total value; it is shown in place of
     * percentLayoutView when showPercent is false.
     */
    private LinearLayout innerTextLayout;

    private TextView txtProgressValue;
    private TextView txtTotalProgressValue;
    private TextView txtProgressLabel;
    /**
     * Added straight to this RelativeLayout rather than to innerTextLayout, so it is placed by its
     * own rules.
     */
    private TextView txtTotalProgressLabel;

    /**
     * Read from attribute indexes 8 and 9; either is null when the attribute is absent.
     */
    private String mPercentLabel;
    private String mPercentTotalLabel;

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this call the ring would never be painted.
        setWillNotDraw(false);

        // Attributes must be read before initView, which uses the text size, colour, labels and
        // showPercent gathered here. The runnable that setTypedArray posts through setPerCent runs
        // only after the constructor returns, by which time mTvPerCent exists.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VtNewRingProgressBar);
        setTypedArray(ta);
        initView(context);
    }

    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initView(Context context) {
        // The same centred params serve percentLayoutView and innerTextLayout, so both sit in the
        // middle of the ring and visibility decides which one shows.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);

        percentLayoutView.addView(mTvPerCent);

        this.addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(lp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);

        txtProgressValue = new TextView(context);
        // setTextSize without a unit means sp, unlike the pixel size used for the percent text.
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());

        innerTextLayout.addView(txtProgressValue);

        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());

        innerTextLayout.addView(txtProgressLabel);

        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());

        innerTextLayout.addView(txtTotalProgressValue);

        this.addView(innerTextLayout);
        // Shown only while the percent text is off, as setShowPercent switches them.
        innerTextLayout.setVisibility(!showPercent ? View.VISIBLE : View.GONE);

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only horizontal centring is set, so RelativeLayout places this label along the top edge.
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        this.addView(txtTotalProgressLabel, lp1);
    }

    /**
     * Reads attributes by position: 0 foreground, 1 background, 2 initial percent, 3 percent text
     * colour, 4 percent text size, 5 stroke width, 6 showPercent, 7 text animation, 8 and 9
     * labels. The array is recycled at the end and must not be read after that.
     */
    private void setTypedArray(TypedArray ta) {
        mFgColor = ta.getColor(0, DEFAULT_FG_COLOR);
        mBgColor = ta.getColor(1, DEFAULT_BG_COLOR);
        // Stored in dp: an 8 px dimension at density 2 becomes 4, and drawSectorProgressBar
        // converts it back to pixels; when absent, 4 dp is used.
        strokeWidth = ta.hasValue(5)
                ? ta.getDimension(5, 4) / getResources().getDisplayMetrics().density : 4;
        showPercent = ta.getBoolean(6, true);
        mPerCentTextSize = ta.getDimension(4, 10);
        mPerCentTextColor = ta.getColor(3, mFgColor);
        mPercentLabel = ta.getString(8);
        mPercentTotalLabel = ta.getString(9);
        isShowTxtAnim = ta.getBoolean(7, true);
        setPerCent(ta.getInteger(2, 0));
        ta.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /** The ring's colour (the exam results colour it by pass or fail). */
    public void setFgColor(int fgColor) {
        mFgColor = fgColor;
        invalidate();
    }

    /**
     * Turning the percent on does not rewrite mTvPerCent; it keeps the last text set while
     * showPercent was true until the next animation frame.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;

        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(!showPercent ? View.VISIBLE : View.GONE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;

        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(!onlyShowCurrentProgress ? View.VISIBLE : View.GONE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    /**
     * Writes text such as "45%" with the digits at twice the size of the percent sign, using a
     * span over all but the final character. While showPercent is false it returns early, so the
     * hidden text keeps its old value.
     */
    private void setPerText(int perCent) {
        if (!showPercent) {
            return;
        }
        String text = perCent + "%";
        Spannable spanText = new Spannable.Factory().newSpannable(text);
        int length = text.length();
        spanText.setSpan(new RelativeSizeSpan(2.0F), 0, length - "%".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPerCent.setText(spanText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is built on the first draw and reused afterwards; STROKE style makes drawArc
        // trace only the outline.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The rings are painted before super.onDraw so the child text is drawn on top of them.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 以扇形的方式绘制ProgressBar
     */
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Integer maths: 25% gives 90 degrees, and 33% gives 118 (11880 / 100, truncated).
        int sweepAngle = mDrawPerCent * 360 / 100;
        int dp = 1;
        // Example: a 4 dp stroke at density 2 gives w = 8, so a 200x200 view gets the arc bounds
        // (8, 8, 192, 192).
        int w = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
                getContext().getResources().getDisplayMetrics());
        RectF rectF = new RectF(0 + w, 0 + w, this.getWidth() - w, this.getHeight() - w);
        paint.setStrokeWidth(w);
        paint.setColor(mBgColor);
        // The arcs start at -90 degrees, the top of the oval: first the full background circle,
        // then the foreground arc sweeping clockwise over it.
        drawCornerArc(rectF, -90, 360, w >> dp, canvas, paint);
        paint.setColor(mFgColor);
        drawCornerArc(rectF, -90, sweepAngle, w >> dp, canvas, paint);
    }

    /**
     * 绘制圆弧
     * @param rectF 扇形的bound
     * @param startAngle 起始角度
     * @param sweepAngle 扫过角度
     * @param radius 圆角半径(未使用)
     * @param canvas 画布
     * @param paint 画笔
     * */
    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int radius,
            Canvas canvas, Paint paint) {
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    /**
     * 设置百分比并重绘
     */
    public void setPerCent(int perCent) {
        // The target is stored even while an animation runs, and the pending runnable reads
        // mPerCent on each frame, so it heads for the new value. A target of zero or less still
        // posts a frame but leaves isPlaying false.
        mPerCent = perCent;

        if (!isPlaying) {
            if (perCent > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    /**
     * Shows p and total as text and converts them to a truncated percent: 3 of 8 gives 37. A total
     * of 0 makes the float division infinite or NaN, which the int cast turns into
     * Integer.MAX_VALUE for positive p and into 0 for p = 0.
     */
    public void setProgress(float p, float total) {
        txtProgressValue.setText(getFloatDec(p));
        txtTotalProgressValue.setText(getFloatDec(total));

        setPerCent((int)(p * 100 / total));
    }

    /**
     * Rounds half up to two decimals and drops the fraction when there is none: 3.0 gives "3", 2.5
     * gives "2.5" and 7.25 gives "7.25".
     */
    public static String getFloatDec(float p) {
        BigDecimal b = new BigDecimal(p);
        float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return isDec(f1) ? String.valueOf((int)f1) : String.valueOf(f1);
    }

    /**
     * Compares whole hundreds with the scaled value: for 3.0 both sides are 300, and for 2.5 they
     * are 200 and 250, so the result is false.
     */
    private static boolean isDec(float f) {
        return ((int)f * 100) == ((int)(f * 100));
    }

    private final Runnable mDrawRunnable = new Runnable() {
        public void run() {
            int delta;
            int step = 1;

            if (mDrawPerCent < mPerCent) {
                // Each frame moves one eighth of the remaining gap plus one. From 0 toward 80 the
                // value goes 11, 20, 28 and so on, and it is clamped at the target so it never
                // overshoots.
                delta = (mPerCent - mDrawPerCent) >> 3;
                mDrawPerCent += (delta + step);
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                delta = (mDrawPerCent - mPerCent) >> 3;
                mDrawPerCent -= (delta + step);
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();

            // The runnable reposts itself every 30 ms until the drawn value meets the target, then
            // clears isPlaying so the next setPerCent posts a fresh run.
            if (mDrawPerCent != mPerCent) {
                final int POST_FRAME_MS = 30;
                RingProgressBar.this.postDelayed(this, POST_FRAME_MS);
            } else {
                isPlaying = false;
            }
        }
    };

    /**
     * Takes a dimension resource id and applies its pixel size to the percent text only.
     */
    public void setPerCentTextSize(int dimenId) {
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
    }
}
