/*
 * Draws a centered row of round dots, one per page, with the selected dot dark and the rest light.
 * The dot size comes from the view's height.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页指示：一排圆点，选中页的点为深色
 */
public class PagerIndicatorCircleDotView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLength;
    private int mSelected;

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        mLength = length;
        // Shrinking the length to the selected index or below resets the selection to the first
        // dot.
        if (mSelected >= length) {
            mSelected = 0;
        }
        invalidate();
    }

    public void select(int position) {
        // The position is not range-checked: one outside 0 to length minus 1 leaves every dot
        // light.
        mSelected = position;
        invalidate();
    }

    public int getSelected() {
        return mSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLength <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 4;
        // Dots have a diameter equal to the height and centers 4 radii apart. For example, height
        // 10, width 100 and 3 dots give radius 5, step 20, start (100 - 40) / 2 = 30, and centers
        // at 30, 50 and 70.
        float start = (getWidth() - step * (mLength - 1)) / 2f;
        for (int i = 0; i < mLength; i++) {
            mPaint.setColor(i == mSelected ? 0xFF555555 : 0xFFCCCCCC);
            canvas.drawCircle(start + step * i, radius, radius, mPaint);
        }
    }
}
