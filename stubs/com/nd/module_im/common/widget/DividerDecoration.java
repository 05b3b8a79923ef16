// Stand-in for the IM module's list divider (package absent from the first commit), written from its caller (the
// member picker's header list): a thin line below every row except the rows at the given adapter positions.
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    static final int DIVIDER_COLOR = 0xFFE0E0E0;
    private final int[] mPositions;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    /** @param positionsWithoutDivider adapter positions that get no line below them */
    public DividerDecoration(Resources resources, int... positionsWithoutDivider) {
        mPositions = positionsWithoutDivider == null ? new int[0] : positionsWithoutDivider;
        mHeight = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                resources.getDisplayMetrics())));
        mPaint.setColor(DIVIDER_COLOR);
    }

    /** Whether the row at the adapter position gets a line below it. */
    protected boolean hasDivider(int position) {
        for (int p : mPositions) {
            if (p == position) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && hasDivider(position) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasDivider(position)) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
