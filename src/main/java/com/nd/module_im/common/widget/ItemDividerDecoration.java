package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A one-pixel divider under every list row but the last, indented by the given left and right
 * margins (in dp).
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mLeft;
    private final int mRight;
    private final int mHeight = 1;

    /**
     * @param right margin on the right, in dp
     * @param left  margin on the left, in dp
     */
    public ItemDividerDecoration(Resources res, int right, int left) {
        mLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, res.getDisplayMetrics());
        mRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, res.getDisplayMetrics());
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft() + mLeft, top, parent.getWidth() - parent.getPaddingRight() - mRight,
                    top + mHeight, mPaint);
        }
    }
}
