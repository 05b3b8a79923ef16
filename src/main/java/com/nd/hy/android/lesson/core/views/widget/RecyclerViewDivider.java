/*
 * Draws a solid divider in a list. getItemOffsets reserves a gap of mDividerHeight after every
 * item, and onDraw paints a rectangle into that gap for each child currently laid out. Both use
 * the same test: only LinearLayoutManager.VERTICAL counts as vertical, and any other orientation
 * value is drawn as horizontal.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness (px) and colour between the items of a list: below each item of a vertical list,
 * right of each item of a horizontal one (orientation of LinearLayoutManager).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last one included, so a line also follows the final item.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so items scrolled off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The rectangle spans the list's width inside its horizontal padding, from the
                // child's bottom edge down by the divider height, which is the gap reserved above.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mDividerHeight, mPaint);
            } else {
                // The rectangle runs from the child's right edge across the reserved gap, spanning
                // the list's height inside its vertical padding.
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
