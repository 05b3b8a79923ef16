/*
 * Draws a solid line of mDividerHeight pixels after each item of a RecyclerView list.
 * getItemOffsets reserves that gap below or to the right of every item, and onDraw paints the gap
 * of each child on screen, so both methods must agree on orientation and thickness for the line to
 * fill the gap exactly.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness (px) and colour between the items of a list: below each item of a vertical list,
 * right of each item of a horizontal one (orientation as LinearLayoutManager's).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than HORIZONTAL is treated as vertical; the last item gets a gap
        // too.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the list are drawn, so items scrolled away cost
        // nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getMeasuredHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                // The line starts below the child's bottom margin: a child ending at 300 with
                // margin 8 and thickness 2 gets a line from 308 to 310, across the list's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getMeasuredWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            }
        }
    }
}
