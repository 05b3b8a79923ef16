/*
 * Draws a row of mLength dots centred horizontally, with the dot at mSelect white and the others
 * gray. setLength and select only store their values and invalidate, so the change shows at the
 * next onDraw. Width follows the parent's spec, and height defaults to 12dp.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示：一排圆点，当前页的圆点高亮
 */
public class PagerIndicatorCircleDotView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLength;
    private int mSelect;

    public PagerIndicatorCircleDotView(Context context) {
        super(context);
    }

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        mLength = length;
        // When the count shrinks below the current selection, the selection resets to the first
        // dot. select does no range check, so an out-of-range position leaves every dot gray.
        if (mSelect >= length) {
            mSelect = 0;
        }
        invalidate();
    }

    public void select(int position) {
        mSelect = position;
        invalidate();
    }

    public int getSelect() {
        return mSelect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 12dp is the desired height, and resolveSize lets an exact or smaller parent spec
        // override it.
        int height = (int) (12 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLength <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        // Centres the row of dot centres. With width 300px, density 1 and 4 dots, the span is 30,
        // so start is 135 and the dots sit at 135, 145, 155 and 165.
        float start = (getWidth() - (mLength - 1) * gap) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mLength; i++) {
            mPaint.setColor(i == mSelect ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * gap, cy, radius, mPaint);
        }
    }
}
