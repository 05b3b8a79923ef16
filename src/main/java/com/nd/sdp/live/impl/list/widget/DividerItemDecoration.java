/*
 * Reserves a strip below each row and paints it light grey across the list's width inside its side
 * padding.
 */
package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey line under each row of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DividerItemDecoration(Context context) {
        // Half a density-independent pixel, but never under one pixel: density 3 gives (int) 1.5 =
        // 1, density 4 gives 2, and density 1 gives 0, which is raised to 1.
        mHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are drawn. Each strip starts at its child's bottom, inside the
        // gap that getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
