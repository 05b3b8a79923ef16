/*
 * An EditText that reserves room at its right edge and, while focused and not empty, draws a gray
 * X there. A touch released over the X clears the text. init widens the right padding by the X
 * width plus a gap. Subclasses can call addRight for further controls, and both onDraw and
 * onTouchEvent place the X just left of those extra widths.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Description：带清除按钮的输入框；有内容且获得焦点时在右侧画出清除按钮，点击清空内容。
 * 子类可在右侧再加控件：addRight 增加右侧留白，getWidthClear/getInterval 给出按钮宽度与间隔。
 */
public class ClearEditText extends EditText {

    /**
     * The X size and its gap are 16dp and 8dp rounded to pixels; at density 2 they are 32 and 16.
     */
    private int mWidthClear;
    private int mInterval;
    /**
     * Running total of the right padding: the padding from layout plus every width passed to
     * addRight.
     */
    private int mRightPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mWidthClear = Math.round(16 * density);
        mInterval = Math.round(8 * density);
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(2 * density);
        // Read before the first addRight, so padding set in XML is kept and the X area is added on
        // top of it.
        mRightPadding = getPaddingRight();
        addRight(mWidthClear + mInterval);
    }

    protected int getWidthClear() {
        return mWidthClear;
    }

    protected int getInterval() {
        return mInterval;
    }

    /**
     * Reserves width more pixels at the right, so the text does not run under the controls there.
     */
    protected void addRight(int width) {
        mRightPadding += width;
        setPadding(getPaddingLeft(), getPaddingTop(), mRightPadding, getPaddingBottom());
    }

    /**
     * The drawable as a bitmap of its own size (1x1 when it has none).
     */
    protected Bitmap createBitmap(int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A drawable with no intrinsic size reports -1; clamping to 1 keeps Bitmap.createBitmap
        // from throwing on a size of zero or less.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean showClear() {
        // Both drawing and clearing depend on this test, so the X neither shows nor reacts without
        // focus and text.
        return isFocused() && getText() != null && getText().length() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClear()) {
            // mRightPadding - mWidthClear - mInterval is the right padding other than the X area,
            // and the X ends one gap to the left of it. Example: width 400, no extra padding,
            // density 2 gives right = 400 - 0 - 16 = 384 and left = 352. getScrollX is added
            // because the canvas scrolls along with long text.
            float right = getWidth() + getScrollX() - (mRightPadding - mWidthClear - mInterval) - mInterval;
            float left = right - mWidthClear;
            // This centres the X vertically; the two lines are the diagonals of a square of side
            // mWidthClear.
            float top = (getHeight() - mWidthClear) / 2f;
            canvas.drawLine(left, top, right, top + mWidthClear, mPaint);
            canvas.drawLine(left, top + mWidthClear, right, top, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && showClear()) {
            // Same right edge as in onDraw, but in view coordinates, because touch x is not
            // scrolled. Only the horizontal range is tested.
            float right = getWidth() - (mRightPadding - mWidthClear - mInterval) - mInterval;
            if (event.getX() >= right - mWidthClear && event.getX() <= right) {
                setText("");
            }
        }
        // The event is passed on in every case, so focus, cursor and keyboard handling still run.
        return super.onTouchEvent(event);
    }
}
