/*
 * Draws a centred row of dots and keeps one of them selected, driven by the pager callbacks.
 * Positions are wrapped by the dot count, so a cycling pager with many positions maps back onto
 * the real pages. The size comes from the radius, with each dot taking a cell four radii wide.
 */
package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page; the dot of the selected page is drawn filled white, the others grey. A page being
 * scrolled to shows selected once it is more than half in view.
 */
public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mSelected;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3 dp converted to pixels: density 2 gives 6 px, so each dot's cell is 24 px.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public int getSelection() {
        return mSelected;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 2 with offset 0.7 selects page 3, and with offset 0.3 it stays on page 2.
        setSelection(positionOffset > 0.5f ? position + 1 : position);
    }

    public void onPageSelected(int position) {
        setSelection(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void setSelection(int position) {
        // With no count the selection is left alone, which also avoids a modulo by zero. With 4
        // dots, position 9 selects dot 1.
        if (mCount > 0) {
            mSelected = position % mCount;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = mRadius * 4;
        // Centres the row. With width 100, three dots and a step of 24, the row spans 72 px and
        // starts at 14, so the first centre is 26.
        float left = (getWidth() - mCount * step) / 2 + step / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + i * step, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
